package android.shadow.branch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xinmeng.shadow.mediation.MediationManager;
import com.xinmeng.shadow.mediation.api.DisplayListener;
import com.xinmeng.shadow.mediation.api.LoadCallback;
import com.xinmeng.shadow.mediation.display.view.AdDisplayView;
import com.xinmeng.shadow.mediation.source.AdMaterial;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.LoadParams;
import com.xinmeng.shadow.widget.AdLoadListener;
import com.xinmeng.shadow.widget.AdViewHelper;

import java.lang.ref.WeakReference;

/**
 * Loads one ad for a slot and shows it inside a FrameLayout.
 */
public class FrameAdLoader {

    private AdLoadListener listener;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Width and height of 0 are passed on unchanged.
     */
    public void load(String slot, FrameLayout frameLayout, int styleId) {
        loadAdWithParams(slot, frameLayout, 0, 0, styleId);
    }

    public void loadAdWithParams(String slot, FrameLayout frameLayout, int widthDp, int heightDp, int styleId) {
        LoadParams params = new LoadParams();
        params.setSlotId(slot);
        params.setWidth(widthDp);
        params.setHeight(heightDp);
        FrameLoadCallback callback = new FrameLoadCallback(frameLayout, styleId);
        // The listener is captured now, so calling setListener after load does not reach a request
        // already in flight.
        callback.setListener(listener);
        MediationManager.getInstance().loadMaterial(slot, true, params, callback);
    }

    private static class FrameLoadCallback implements LoadCallback<AdMaterial> {

        /**
         * A weak reference, so a pending load does not keep the container alive.
         */
        private final WeakReference<FrameLayout> layoutRef;
        private final int styleId;
        private AdLoadListener listener;

        public void setListener(AdLoadListener listener) {
            this.listener = listener;
        }

        public FrameLoadCallback(FrameLayout frameLayout, int styleId) {
            this.layoutRef = new WeakReference<>(frameLayout);
            this.styleId = styleId;
        }


        @Override
        public boolean onLoad(AdMaterial material) {
            FrameLayout frameLayout = layoutRef.get();
            // The container was collected before the result arrived; this is reported as a
            // failure.
            if (frameLayout == null) {
                if (listener != null) {
                    listener.onFailed("container == null");
                }
                return false;
            }
            // The container becomes visible even if the material turns out to be null.
            frameLayout.setVisibility(View.VISIBLE);
            Context context = frameLayout.getContext();
            if (material != null) {
                final AdDisplayView displayView = AdViewHelper.createDisplayView(context, styleId);
                // Earlier content is removed first, so the container holds at most this one ad
                // view.
                frameLayout.removeAllViews();
                frameLayout.addView(displayView.getRoot());
                if (listener != null) {
                    // onLoaded fires before the material is bound to the view.
                    listener.onLoaded(material);
                }
                AdViewHelper.bindView(context, displayView, material, 7, true, new DisplayListener() {

                });
                return true;
            } else {
                if (listener != null) {
                    listener.onFailed("no ad material");
                }
                return false;
            }
        }

        @Override
        public void onError(LoadMaterialError e) {
            if (listener != null) {
                // A null error is reported with an empty message.
                listener.onFailed(e != null ? e.getMessage() : "");
            }
        }
    }

}
