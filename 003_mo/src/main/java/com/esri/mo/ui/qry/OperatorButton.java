/*
 * An image button that, when clicked, inserts its operator into the QueryBuilderLight expression,
 * passing the fixed argument 5 with the operator name. The icon is loaded as a resource relative
 * to the builder's class. The margins are removed, and a tooltip is set only when the builder has
 * non-empty tip text for the operator.
 */
package com.esri.mo.ui.qry;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class OperatorButton extends JButton implements ActionListener {
    private final QueryBuilderLight queryBuilderLight;

    public void actionPerformed(ActionEvent e) {
        QueryBuilderLight.insertOperator(queryBuilderLight,
                this.operatorName, 5);
    }

    protected OperatorButton(QueryBuilderLight queryBuilderLight,
            String operatorName, String operatorIconPath) {
        super(new ImageIcon(queryBuilderLight.getClass().getResource(
                operatorIconPath)));
        this.queryBuilderLight = queryBuilderLight;
        this.operatorName = operatorName;
        addActionListener(this);
        setMargin(new Insets(0, 0, 0, 0));
        String operatorTipText = queryBuilderLight
                .getOperatorTipText(operatorName);
        if ((operatorTipText != null) && !operatorTipText.equals(""))
            setToolTipText(queryBuilderLight.getOperatorTipText(operatorName));
    }

    private String operatorName;
}
