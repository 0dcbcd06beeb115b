/*
 * Abstract base for tool panels. It keeps the two contexts passed to the constructor and requires
 * subclasses to build their views in initView. Hooks for data, panel visibility, active area,
 * closing and cleanup do nothing by default.
 */
package ruler;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class ToolView {

    protected boolean mViewInitiated;
    protected Context mContext;
    protected Context mCocktailContext;
    protected boolean mIsMobileKeaboard = false;

    public ToolView(Context context, Context cocktailContext)
    {
        mContext = context;
        mCocktailContext = cocktailContext;
        mIsMobileKeaboard = false;
    }

    public abstract void initView(ViewGroup hostView);

    public void setData(Bundle data) {
    }

    public void onClosePanel()
    {
    }

    public void onPanelVisibilityChanged(int visibility)
    {
    }

    public void setActiveArea(int activeArea)
    {
    }

    public void onHideQuickToolsPanel()
    {
    }

    public void cleanResources()
    {

    }
}
