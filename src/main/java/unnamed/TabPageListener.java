/*
 * Keeps a horizontal tab strip in step with a ViewPager. On each page selection it scrolls the
 * strip, repaints every tab white, highlights the selected one, and tells the
 * SelectableImageAdapter which position is selected. The strip is looked up from the root view on
 * every call, not kept from construction.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.widget.MyHorizontalScrollView;

public final class TabPageListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  private MyHorizontalScrollView tabScroll;
  private LinearLayout tabContainer;
  private int currentIndex = 0;
  private View root;
  private SelectableImageAdapter tabAdapter;

  public TabPageListener(int paramInt, View paramView, SelectableImageAdapter paramSelectableImageAdapter)
  {
    this.root = paramView;
    this.tabAdapter = paramSelectableImageAdapter;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int paramInt)
  {
    this.tabScroll = ((MyHorizontalScrollView)this.root.findViewById(2131428134));
    // The scroll offset is 90 pixels per index, so page 3 scrolls the strip to x = 270.
    this.tabScroll.smoothScrollTo(paramInt * 90, 0);
    this.tabContainer = ((LinearLayout)this.tabScroll.getChildAt(0));
    // Every tab is reset first, so only the tab painted next keeps the highlight color.
    for (int i = 0; i < this.tabContainer.getChildCount(); i++)
      this.tabContainer.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
    // The strip's first child must hold at least paramInt + 1 tabs; otherwise getChildAt returns
    // null here.
    this.tabContainer.getChildAt(paramInt).setBackgroundColor(Color.parseColor("#dfcfc0"));
    this.tabAdapter.setSelectedPosition(paramInt);
    // The adapter is notified after its selection changes, so its views rebind with the new
    // selection.
    this.tabAdapter.notifyDataSetChanged();
  }
}
