/*
 * Holds one method's name and argument types, and turns them into a localized usage line for error
 * messages. The four-argument argumentError puts a line naming the bad value, its index and the
 * exception before that usage line.
 */
package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

class MethodSpec {
  int index;
  String name;
  int paramCount;
  int minParams;
  int[] paramTypes;
  
  /**
   * For paramTypes {1,1,3} with minParams 2 this yields "Usage: T name <integer> <integer>
   * {<boolean>}"; arguments from minParams on share one brace pair.
   */
  String argumentError(String componentType) {
    String res = Resource.formatMessage0("Usage")+": "+componentType+" "+name;
    int i = 0;
    boolean checkEnd = BaseComponent.sharedFlag == 0;
    while (true) {
      if (checkEnd) {
        if (i >= paramCount) {
          // The brace closes only when optional arguments opened one at minParams.
          res += (minParams<paramCount)?"}":"";
          return res;
        }
      }
      res += (i==minParams?" {":" ")+"<"+typeName(paramTypes[i])+">";
      i++;
      checkEnd = true;
    }
  }
  
  String argumentError(String componentType,Exception ex,int index,String value) {
    return Resource.formatMessage2("InvalidValueInArg",value,index+" ")+" ["+ex.toString()+"]\n"+argumentError(componentType);
  }

  /**
   * Maps type codes 0 to 3 to names; other codes give the localized Unknown text.
   */
  private String typeName(int argType) {
    switch (argType) {
      case 0:
        return "string";
      case 1:
        return "integer";
      case 2:
        return "float";
      case 3:
        return "boolean";
    }
    return Resource.formatMessage0("Unknown");
  }

}
