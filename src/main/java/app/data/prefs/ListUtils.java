/*
 * Copies a list into a new ArrayList typed as a supertype; the source list is left unchanged.
 */
package app.data.prefs;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	@SuppressWarnings("unchecked")
	public static <D, S extends D> List<D> castList(List<S> sourceList) {
		List<D> desiredList = new ArrayList<D>();
		for (S object : sourceList)
			desiredList.add((D)object);
		return desiredList;
	}

}
