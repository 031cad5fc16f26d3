/*
 * Declares an empty package-private class that has no members.
 */
package com.esri.mo.ui.tb;

class BaseToolBarClosure
{
}
