/*
 * Orders MobileContact objects by their sort letters, putting "@" before every other value, "#"
 * after every other value, and the rest in String order.
 */
package unnamed;

import com.evnelor.mpvideo.bean.MobileContact;

import java.util.Comparator;

public final class ContactSortComparator
implements Comparator
{

	@Override
	public final int compare(Object o, Object o1)
	{
		MobileContact contactOne = (MobileContact)o;
		MobileContact contactTwo = (MobileContact)o1;
		// Equal letters return 0 before the special cases are checked. For example, "@" vs "A"
		// gives -1, "#" vs "A" gives 1, and "A" vs "#" gives -1.
		if (contactOne.getSortLetters().equals(contactTwo.getSortLetters()))
			return 0;
		if (!contactOne.getSortLetters().equals("@") && !contactTwo.getSortLetters().equals("#"))
		{
			if (!contactOne.getSortLetters().equals("#") && !contactTwo.getSortLetters().equals("@"))
				return contactOne.getSortLetters().compareTo(contactTwo.getSortLetters());
			else
				return 1;
		} else
		{
			return -1;
		}
	}
}
