/*
 * A contract for returning an array of class names for a given Context.
 */
package garvovo.movies;

import android.content.Context;

public interface ClassNameProvider {

    public abstract String[] getClassNamesArray(Context ctx);
}
