// Stand-in for the R8 name of androidx.sqlite's SupportSQLiteQuery.
package n1;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface e_2 extends SupportSQLiteQuery {
}
