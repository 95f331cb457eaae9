/*
 * Room-style data access for WorkTag rows linking a tag to a work_spec_id. The insertion adapter
 * prepares an INSERT OR IGNORE statement and binds the two columns in order. getTags runs a
 * parameterised SELECT DISTINCT and collects the first column of each row into a list, always
 * releasing the cursor and query afterwards.
 */
package db.worktag;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ai.lib.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import sqlite.SqlStatement;

public final class WorkTagDao
  implements WorkTagDaoApi
{
  public final RoomDatabase db;
  /**
   * Built once per DAO over the same database, so each insert reuses the statement text below.
   */
  public final EntityInsertionAdapter<WorkTag> insertionAdapter;
  
  public WorkTagDao(RoomDatabase database)
  {
    db = database;
    insertionAdapter = new EntityInsertionAdapter(database)
    {
      @Override
      public String createQuery()
      {
        // A row that would break a table constraint is skipped instead of raising an error.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
      }
      
      @Override
      public void bind(SqlStatement statement, Object item)
      {
        // Bind positions 1 and 2 follow the column order in the INSERT. A null field is bound as
        // SQL NULL rather than as a string.
        WorkTag workTag = (WorkTag) item;
        String value = workTag.tag;
        if (value == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value);
        }
        value = workTag.workSpecId;
        if (value == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value);
        }
      }
    };
  }
  
  public List<String> getTags(String workSpecId)
  {
    // The second argument declares one bind parameter, matching the single placeholder.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
    // Binding NULL gives an empty list, because work_spec_id=NULL is never true in SQL.
    if (workSpecId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, workSpecId);
    }
    db.b();
    Cursor cursor = DataUtils.queryNoWindow(db, query, false, null);
    try
    {
      // The list is sized from the cursor's row count up front.
      ArrayList<String> tags = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Column 0 is the only selected column, tag.
        tags.add(cursor.getString(0));
      }
      return tags;
    }
    finally
    {
      // The cursor is closed and query.f() runs whether the loop returns or throws.
      cursor.close();
      query.f();
    }
  }
}
