/*
 * Calls to where build up one selection string and its argument list in order. query and delete
 * then pass both to SQLiteDatabase together with table, which callers set directly.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects a table and its where clauses, then queries or deletes with them; the values stay
 * bound arguments.
 */
public class SelectionBuilder {
    public String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<String>();

    public SelectionBuilder where(String clause, String[] args) {
        // An empty clause is skipped, and its args are dropped with it.
        if (clause == null || clause.isEmpty()) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Parentheses keep an OR inside a clause: "a=? OR b=?" then "c=?" gives "(a=? OR b=?) AND
        // (c=?)".
        selection.append('(').append(clause).append(')');
        if (args != null) {
            // Args keep call order and must match the ? placeholders left to right.
            selectionArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
        return db.query(table, projection, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }

    private String getSelection() {
        // Null matches every row, so delete with no clauses removes the whole table.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }
}
