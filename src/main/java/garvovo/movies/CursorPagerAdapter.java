/*
 * Pages fragments from a Cursor. The page count is the row count, and each page's fragment is
 * built by createFragment with the cursor moved to that row. instantiateItem records each page
 * object's "_id" value in objectIds, and destroyItem drops it. getItemPosition maps that id
 * through itemPositions to a new position. While itemPositions is null, every page reports
 * POSITION_NONE, so the pager recreates all pages on notifyDataSetChanged.
 */
package garvovo.movies;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

    protected Cursor cursor;
    protected boolean cursorValid;
    protected Context context;
    protected int idColumn;
    protected HashMap objectIds = new HashMap();
    protected SparseIntArray itemPositions;

    public abstract Fragment createFragment(Cursor cursor);

    public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);

        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorPresent;
        this.context = context;
        int col = -1;
        if (cursorPresent) {
            // getColumnIndexOrThrow throws if the cursor has no "_id" column. With a null cursor,
            // idColumn stays -1 and cursorValid stays false.
            col = cursor.getColumnIndexOrThrow("_id");
        }
        this.idColumn = col;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.objectIds.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (this.cursorValid) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (this.cursorValid) {
            this.cursor.moveToPosition(position);
            // The shared cursor moves again on the next call, so createFragment must read the row
            // before it returns.
            fragment = createFragment(this.cursor);
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so keying on the row id lets a fragment
        // follow its row rather than its index.
        if (this.cursorValid && this.cursor.moveToPosition(position)) {
            return this.cursor.getInt(this.idColumn);
        }
        // Falls back to the base behaviour, which returns the position.
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {
        Integer id = (Integer) this.objectIds.get(object);
        // For example, a page stored with id 42 returns 3 when itemPositions maps 42 to 3. It
        // returns POSITION_NONE when the id is unknown or unmapped.
        return (id == null || this.itemPositions == null) ? POSITION_NONE : this.itemPositions.get(id, POSITION_NONE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!this.cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        } else {
            int id = this.cursor.getInt(this.idColumn);
            // The base call may return an existing fragment found by the getItemId tag. Either
            // way, the returned object is mapped to its row id.
            Object object = super.instantiateItem(container, position);
            this.objectIds.put(object, id);
            return object;
        }
    }
}
