/*
 * Shows each string of values.DATA0 as its own page of a ViewPager, with one pager_layout view per
 * page. The pager calls instantiateItem to inflate a page, fill its pager_text and add it to the
 * container, and calls destroyItem to remove it. isViewFromObject can compare by identity because
 * the page key returned is the view itself.
 */
package dalrodex.foryouhassania.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import dalrodex.foryouhassania.R;

public class Pager_adapter extends PagerAdapter
{
    LayoutInflater layoutInflater;
    Context context;

    public Pager_adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // The page count follows DATA0's length, so editing that array changes the pages, and
        // positions run from 0 to length minus 1.
        return values.DATA0.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view is added to the container by hand below and then
        // returned as the page key.
        View view = layoutInflater.inflate(R.layout.pager_layout, container, false);

        TextView text = view.findViewById(R.id.pager_text);
        text.setText(values.DATA0[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the same view instantiateItem added, which must be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
