// Stand-in for XPopup's BasePopupView (not served by any registry). The code only declares a field
// of this type and never shows a popup through it, so the type is all there is.
package com.lxj.xpopup.core;

public class BasePopupView {
}
