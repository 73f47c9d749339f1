package android.shadow.branch.adconfig;

import com.android.sdk.info.AppInfoHelper;
import com.xinmeng.shadow.mediation.api.SourceProvider;
import com.xinmeng.shadow.mediation.config.SlotConfig;

/**
 * Picks the slot configuration source by the host package name. The two listed packages each get
 * their own provider. Any other package, or a null context, falls back to AdSlotConfigs.
 */
public class SourceSelector implements SourceProvider {
    @Override
    public SlotConfig getSource(String slotId, int type) {
        if (AppInfoHelper.getContext() != null) {
            String packageName = AppInfoHelper.getContext().getPackageName();
            if ("com.pelraria.yuezou".equals(packageName)) {
                return AdPlacementConfigProvider.getInstance().getSlotConfig(slotId, type);
            }
            if ("com.pelraria.tiantianzou".equals(packageName)) {
                return SceneConfigProvider.getInstance().getSlotConfig(slotId, type);
            }
            return AdSlotConfigs.getInstance().getSlotConfig(slotId, type);
        }
        return AdSlotConfigs.getInstance().getSlotConfig(slotId, type);
    }
}
