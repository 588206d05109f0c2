// Stand-in for the mobile-auth SDK's RecordTable (not served by any registry): the table records
// of type T are kept in; the code only names the type.
package com.mobile.auth.table;

public interface RecordTable<T> {
}
