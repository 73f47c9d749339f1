/*
 * Serves a fixed, compiled-in table of ad sources for named scenes, handed out through one shared
 * instance. Callers get the instance from getInstance() and pass a scene name to getSlotConfig,
 * which walks an if-else chain of exact string matches. A match builds a new SlotConfig and adds
 * two sources: a GDT source, or a Kuaishou one for the draw-video scene, always first, then a
 * Toutiao source. An unmatched name gets SlotConfig.EMPTY. The class keeps no per-call state, so
 * the result depends only on the scene argument.
 */
package android.shadow.branch.adconfig;

import com.xinmeng.shadow.mediation.api.SlotConfigProvider;
import com.xinmeng.shadow.mediation.config.SlotConfig;

/**
 * 广告配置信息
 */
public class SceneConfigProvider implements SlotConfigProvider {
    /**
     * Created eagerly when the class is initialized, so getInstance() never has to build anything
     * or check for null. Every caller gets this one object.
     */
    private static SlotConfigProvider instance = new SceneConfigProvider();

    /**
     * Private so that code outside the class cannot create a second provider. The static field
     * above is the only instance.
     */
    private SceneConfigProvider() {
    }

    /**
     * No locking is needed because the instance already exists before any caller can reach this
     * method.
     */
    public static SlotConfigProvider getInstance() {
        return instance;
    }

    /**
     * Maps a scene name to its ad sources by exact, case-sensitive string match. A null or unknown
     * scene is not an error: the literal is the receiver of equals, so null matches nothing and
     * falls through to SlotConfig.EMPTY. Each matched call builds a fresh SlotConfig, while
     * every unmatched call gets the same EMPTY object.
     */
    @Override
    public SlotConfig getSlotConfig(String scene, int parallelId) {
        // Every branch below assigns config exactly once, and the final else covers all remaining
        // names. That is why the return needs no null check.
        SlotConfig config;
        // Scene names are distinct, so any name matches at most one branch and the order of the
        // branches does not change the result. A new scene must get its own else-if before the
        // final else; if it doesn't, it silently falls through to EMPTY.
        if ("bighome".equals(scene)) {
            config = new SlotConfig();
            // The pop and big scenes share one pattern: a GDT and a Toutiao source, both with
            // 1, 1 as third and fourth arguments and 5000 as the eighth. Only
            // the position id key changes. The app and position ids are passed as these literal
            // key strings.
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGHOME", 1, 5000, "gdtsdk");
            // The last argument names the SDK that matches the source type: "gdtsdk" with
            // ConfigTypeGdt and "toutiaosdk" with ConfigTypeCsjt. Each call in the method keeps
            // this pairing.
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGHOME", 1, 5000, "toutiaosdk");
        } else if ("open".equals(scene) || "openhot".equals(scene)) {
            // One branch serves both "open" and "openhot". Both get identical sources, but
            // addSource receives the caller's scene, so "openhot" sources carry "openhot" rather
            // than "open". Example: getSlotConfig("openhot", 0) fails the "bighome" check, matches
            // here, and returns GDT (3, 0, 1000) followed by Toutiao (3, 0, 9000).
            config = new SlotConfig();
            // Unlike every other scene, the two open sources have different eighth arguments: 1000
            // here and 9000 for Toutiao. All other calls use 5000.
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 3, 0, "GDT_APP_ID", "GDT_POS_ID_OPEN", 1, 1000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 3, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_OPEN", 1, 9000, "toutiaosdk");
        } else if ("popstep".equals(scene)) {
            // From here down to the reward-video branches, each scene copies the 1, 1, 1, 5000
            // pattern described above. Only the scene name and the position id key suffix change.
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPSTEP", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPSTEP", 1, 5000, "toutiaosdk");
        } else if ("poptask".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPTASK", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPTASK", 1, 5000, "toutiaosdk");
        } else if ("popcheckin".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPCHECKIN", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPCHECKIN", 1, 5000, "toutiaosdk");
        } else if ("bigchallenge".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGCHALLENGE", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGCHALLENGE", 1, 5000, "toutiaosdk");
        } else if ("popdraw".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPDRAW", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPDRAW", 1, 5000, "toutiaosdk");
        } else if ("popgetcashback".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPGETCASHBACK", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPGETCASHBACK", 1, 5000, "toutiaosdk");
        } else if ("popgetpoint".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPGETPOINT", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPGETPOINT", 1, 5000, "toutiaosdk");
        } else if ("bigtongyong1".equals(scene)) {
            // Matching is case-sensitive, so "BigTongyong1" reaches the final else and returns
            // EMPTY instead of this config.
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGTONGYONG1", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGTONGYONG1", 1, 5000, "toutiaosdk");
        } else if ("poplxsy".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPLXSY", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPLXSY", 1, 5000, "toutiaosdk");
        } else if ("popddkt".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPDDKT", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPDDKT", 1, 5000, "toutiaosdk");
        } else if ("popmryd".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_POPMRYD", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_POPMRYD", 1, 5000, "toutiaosdk");
        } else if ("bigtongyong2".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGTONGYONG2", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGTONGYONG2", 1, 5000, "toutiaosdk");
        } else if ("bigcjfh".equals(scene)) {
            // The position id key is built from "GDT_POS_ID_" or "TOUTIAO_POS_ID_" plus the scene
            // name in upper case. A new scene should follow the same shape so that its keys stay
            // consistent with the rest.
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGCJFH", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGCJFH", 1, 5000, "toutiaosdk");
        } else if ("bigxrfl".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 1, 1, "GDT_APP_ID", "GDT_POS_ID_BIGXRFL", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_BIGXRFL", 1, 5000, "toutiaosdk");
        } else if ("rewardvideolc".equals(scene)) {
            // 激励视频
            config = new SlotConfig();
            // Every rewardvideo scene uses 2, 0 as the third and fourth arguments, with the same 1
            // and 5000 as the pop and big scenes. Only the scene name and key suffix differ
            // between these branches.
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOLC", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOLC", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoch".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCH", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCH", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotask".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOTASK", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOTASK", 1, 5000, "toutiaosdk");
        } else if ("rewardvideochallenge".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCHALLENGE", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCHALLENGE", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoexchange".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOEXCHANGE", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOEXCHANGE", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocj".equals(scene)) {
            config = new SlotConfig();
            // "rewardvideocj" and "rewardvideochj" differ by one letter and map to separate keys,
            // REWARDVIDEOCJ and REWARDVIDEOCHJ. Editing one leaves the other untouched.
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCJ", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCJ", 1, 5000, "toutiaosdk");
        } else if ("rewardvideochj".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCHJ", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCHJ", 1, 5000, "toutiaosdk");
        } else if ("rewardvideohea".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOHEA", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOHEA", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocash".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCASH", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCASH", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocomch".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOCOMCH", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOCOMCH", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotya".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOTYA", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOTYA", 1, 5000, "toutiaosdk");
        } else if ("drawvideojcsp".equals(scene)) {
            config = new SlotConfig();
            // The only scene that uses Kuaishou (ConfigTypeKs), and the only one that
            // lists its non-Toutiao source first. Both of its sources use 6, 3, so it follows
            // neither the pop nor the rewardvideo pattern.
            config.addSource(scene, AdSlotConfigs.ConfigTypeKs, 6, 3, "KUAISHOU_APP_ID", "KUAISHOU_POS_ID_DRAWVIDEOJCSP", 1, 5000, "kuaishousdk");
            // The Toutiao source here uses the same 6, 3, 1, 5000 values as the Kuaishou source
            // above. Only the type, the key prefix and the SDK tag differ.
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 6, 3, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_DRAWVIDEOJCSP", 1, 5000, "toutiaosdk");
        } else if ("rewardvideolxsy".equals(scene)) {
            // The rewardvideo pattern resumes after the draw-video scene, with the same 2, 0
            // arguments as the earlier reward-video branches.
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOLXSY", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOLXSY", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoddkt".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEODDKT", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEODDKT", 1, 5000, "toutiaosdk");
        } else if ("rewardvideomryd".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOMRYD", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOMRYD", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotyb".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOTYB", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOTYB", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoxrfl".equals(scene)) {
            config = new SlotConfig();
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOXRFL", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOXRFL", 1, 5000, "toutiaosdk");
        } else if ("rewardvideobxm".equals(scene)) {
            config = new SlotConfig();
            // This is the last named scene. A name not listed above, including a null scene, falls
            // through to the shared EMPTY in the else below.
            config.addSource(scene, AdSlotConfigs.ConfigTypeGdt, 2, 0, "GDT_APP_ID", "GDT_POS_ID_REWARDVIDEOBXM", 1, 5000, "gdtsdk");
            config.addSource(scene, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "TOUTIAO_APP_ID", "TOUTIAO_POS_ID_REWARDVIDEOBXM", 1, 5000, "toutiaosdk");
        } else {
            // 未配置的场景
            config = SlotConfig.EMPTY;
        }
        // Either a freshly built config holding two sources or the shared SlotConfig.EMPTY.
        // Callers can test for an unconfigured scene by comparing the result with EMPTY.
        return config;
    }
}
