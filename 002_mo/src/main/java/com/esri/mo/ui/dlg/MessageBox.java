package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
This class provides method to show a Modal PopUp of MessageBox.
*/
public class MessageBox
{
  /** Flag read by the dialog classes. */
  public static int state=0;

  /**
   * Only static methods are offered, so no instances are created.
   */
  private MessageBox(){}

  /**
   * Use this method to show a modal message dialog.
   * @param parent the parent component of the message box.
   * @param message the message to be displayed in the message box.
   */
  public static void showMessageDialog(Component parent,Object message){
    // The title comes from the "Message" bundle key, and the type is information.
    showMessageDialog(parent,message,Resource.getBundleText("Message"),JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Use this method to show a modal message dialog.
   * @param parent the parent component of the message box.
   * @param message the message to be displayed in the message box.
   * @param title the title of the message box.
   * @param messageType the type of the message box.
   */
  public static void showMessageDialog(Component parent,Object message,String title,int messageType){
    // No icon is passed on this overload.
    showMessageDialog(parent,message,title,messageType,null);
  }

  /**
   * Use this method to show a modal message dialog.
   * @param parent the parent component of the message box.
   * @param message the message to be displayed in the message box.
   * @param title the title of the message box.
   * @param messageType the type of the message box.
   * @param icon the icon to be displayed in the message box.
   */
  public static void showMessageDialog(Component parent,Object message,String title,int messageType,Icon icon)
  {
    // All fields are set on the popup before it is handed to ModalPopUpLauncher, which shows it.
    MessageBoxPopUp popUp=new MessageBoxPopUp();
    popUp.parent=parent;
    popUp.message=message;
    popUp.title=title;
    popUp.messageType=messageType;
    popUp.icon=icon;
    ModalPopUpLauncher.show(popUp);
  }

}
