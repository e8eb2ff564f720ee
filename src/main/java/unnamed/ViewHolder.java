package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvodex.adapter.FanMenuAdapter;

/**
 * View fields start null and forAd false; nothing here sets them or reads owner.
 */
public class ViewHolder {
	final FanMenuAdapter owner ;
	public ImageView iconView ;
	public ImageView badgeView ;
	public ImageView adLabelView ;
	public TextView labelView ;
	public boolean forAd ;

	private ViewHolder( FanMenuAdapter owner ) {
		this.owner = owner ;
	}

	// Access constructor; the listener argument is not used.
	public ViewHolder( FanMenuAdapter owner , IndexClickListener listener ) {
		this( owner ) ;
	}
}
