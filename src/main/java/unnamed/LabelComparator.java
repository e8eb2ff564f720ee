/*
 * Orders MenuItem objects by label using a Collator for the default locale, so sorting follows
 * that locale's rules rather than raw char order.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.elvodex.data.PickerAppList;
import com.elvodex.menu.MenuItem;

public class LabelComparator implements Comparator {
	final PickerAppList owner ;
	Collator collator ;
	public LabelComparator( PickerAppList owner ) {
		this.owner = owner ;
		// The locale is captured once here; a later locale change does not affect this comparator.
		collator = Collator.getInstance( Locale.getDefault() ) ;
	}
	public int compareItems( MenuItem item1 , MenuItem item2 ) {
		return collator.compare( item1.label , item2.label ) ;
	}
	@Override
	public int compare( Object object1 , Object object2 ) {
		// Any argument that is not a MenuItem throws ClassCastException.
		return compareItems( ( MenuItem ) object1 , ( MenuItem ) object2 ) ;
	}
}
