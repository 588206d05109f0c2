// Stand-in for SmartRefreshLayout's RefreshLayout (not served by any registry): the type that the
// refresh and load-more listeners receive. Callers only name it as a parameter type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
