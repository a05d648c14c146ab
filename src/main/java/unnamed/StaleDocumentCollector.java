/*
 * A per-row callback that reads an encoded document path from column 0 of each cursor row. It
 * deletes that path's target_id 0 row from target_documents unless the calculator already contains
 * the key or a document_mutations row refers to the path. Each deletion is counted and its key
 * collected in containers shared with the caller. Every row, deleted or not, becomes the last key
 * seen.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

public final class StaleDocumentCollector implements Acceptor {
  public final QueryContext state;
  /**
   * These are single-element arrays so the caller can read the running count and last path after
   * the cursor walk, since accept returns nothing.
   */
  public final int[] removedCount;
  public final ArrayList removedKeys;
  public final ResourcePath[] lastKey;

  public StaleDocumentCollector(QueryContext state, int[] removedCount, ArrayList removedKeys, ResourcePath[] lastKey) {
    this.state = state;
    this.removedCount = removedCount;
    this.removedKeys = removedKeys;
    this.lastKey = lastKey;
  }

  @Override
  public final void accept(Object row) {
    Cursor cursor = (Cursor) row;
    QueryContext queryContext = this.state;
    ResourcePath tableKey = DialogHelper.decodePath(cursor.getString(0));
    Credential2 key = new Credential2(tableKey);
    // A key the calculator already holds counts as in use, so the mutation query below is skipped.
    boolean moveFilter = ((PowerCalculator) queryContext.calculator).contains(key);
    ArgBinder argBinder = (ArgBinder) queryContext.database;
    ResourcePath path = key.path;
    boolean isMoveFilter = moveFilter;
    if (!moveFilter) {
      // The document is still in use if a pending mutation refers to it.
      Statement statement = argBinder.compileStatement("SELECT 1 FROM document_mutations WHERE path = ?");
      statement.bindArgument(DialogHelper.encodePath(path));
      Cursor localCursor = statement.executeQuery();
      try {
        isMoveFilter = localCursor.moveToFirst();
      } catch (Throwable error) {
        if (localCursor != null) {
          try {
            localCursor.close();
          } catch (Throwable closeError) {
            error.addSuppressed(closeError);
          }
        }
        throw error;
      }
      // Closes the cursor on the normal path; the catch above closes it and rethrows on failure,
      // keeping any close error as suppressed.
      localCursor.close();
    }

    if (!isMoveFilter) {
      this.removedCount[0]++;
      this.removedKeys.add(key);
      // Only the target_id 0 row for the path is removed; rows under other target ids stay.
      argBinder.execute("DELETE FROM target_documents WHERE path = ? AND target_id = 0", DialogHelper.encodePath(path));
    }

    // Updated even when nothing was deleted, so it always holds the path of the last row visited.
    this.lastKey[0] = tableKey;
  }
}
