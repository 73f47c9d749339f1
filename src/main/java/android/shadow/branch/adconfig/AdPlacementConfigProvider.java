/*
 * Answers the mediation layer's question of which ad sources to try for a named placement, through
 * one shared provider obtained from getInstance. getSlotConfig walks a single if/else chain of
 * exact, case-sensitive string matches. A match builds a fresh SlotConfig and registers two
 * sources on it, one per ad SDK. Anything unmatched, including null, gets the shared
 * SlotConfig.EMPTY. Every value is a literal in the chain, so the chain itself is the whole
 * placement table, and the provider keeps no state between calls beyond the static instance.
 */
package android.shadow.branch.adconfig;

import com.xinmeng.shadow.mediation.api.SlotConfigProvider;
import com.xinmeng.shadow.mediation.config.SlotConfig;

/**
 * Maps each placement name to a fixed two-slot SlotConfig. Nothing is read at run time, so a new
 * placement needs its own branch here.
 */
public class AdPlacementConfigProvider implements SlotConfigProvider {

    /**
     * Built eagerly during class initialisation, so getInstance never returns null and needs no
     * locking; the JVM's class-initialisation rules make the first reader see the finished object.
     */
    private static  SlotConfigProvider instance = new AdPlacementConfigProvider();

    /**
     * Private so that getInstance is the only way to reach a provider, keeping one shared object
     * for the whole process.
     */
    private AdPlacementConfigProvider() {
    }

    /**
     * Declared to return the SlotConfigProvider interface, so callers only see getSlotConfig and
     * not this class.
     */
    public static SlotConfigProvider getInstance() {
        return instance;
    }

    // Returns the ad slot setup for a placement; unknown placements get the empty strategy.
    @Override
    public SlotConfig getSlotConfig(String adPlacement, int runTimes) {
        // The null start value is never returned, because every branch, including the final else,
        // assigns result before the return.
        SlotConfig result = null;
        // Every named branch builds a new SlotConfig, so each call for a known placement returns a
        // separate object.
        if("bighome".equals(adPlacement)){
            // Each known placement gets exactly two addSource calls. The first of these is a GDT
            // source in every branch except drawvideojcsp, and the second is always a Toutiao
            // source. adPlacement is passed through as the first argument, so each source carries
            // the key it was looked up by.
            result = new SlotConfig();
            // Across all GDT and Toutiao calls, the app-id argument is the same string for each
            // SDK. Only the id string after it and the integers change from branch to branch, so
            // changing an app id means editing every branch.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "7051837633273916", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540202", 1, 5000, "toutiaosdk");
        }else if("open".equals(adPlacement)|| "openhot".equals(adPlacement)){
            // "open" and "openhot" share this body. Because adPlacement is passed through
            // unchanged, a lookup for "openhot" yields sources whose first argument is "openhot",
            // not "open", and each call still returns its own object.
            result = new SlotConfig();
            // Only this branch gives its two sources different final integers: 1000 for GDT and
            // 9000 for Toutiao. Every other pair uses 5000 for both. The integer pair 3, 0 also
            // appears in this branch only.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 3, 0, "YOUR_GDT_APP_ID", "7021530683289454", 1, 1000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 3, 0, "YOUR_TOUTIAO_APP_ID", "887390629", 1, 9000, "toutiaosdk");
        } else if("popstep".equals(adPlacement)){
            // bighome, openbigimage and every pop and big placement share one pattern: integers 1,
            // 1 and then 1, 5000 on both sources. Only the two id strings change between them.
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1031331603286570", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540228", 1, 5000, "toutiaosdk");
        } else if("poptask".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1071635653384370", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540221", 1, 5000, "toutiaosdk");
        } else if("popcheckin".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3041533673982302", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540222", 1, 5000, "toutiaosdk");
        } else if("bigchallenge".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3081731633787456", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540225", 1, 5000, "toutiaosdk");
        } else if("popdraw".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "6021035623574923", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540196", 1, 5000, "toutiaosdk");
        } else if ("popgetcashback".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "6031839603684394", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540224", 1, 5000, "toutiaosdk");
        } else if("popgetpoint".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "8071936613880577", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540248", 1, 5000, "toutiaosdk");
        } else if ("bigtongyong1".equals(adPlacement)) {
            result = new SlotConfig();
            // These ids are repeated word for word in the bigxrfl branch, so both placements
            // resolve to the same GDT and Toutiao ids. Editing one branch leaves the other as it
            // was.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "9061632603374958", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540216", 1, 5000, "toutiaosdk");
        } else if ("poplxsy".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "4051630663792162", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540253", 1, 5000, "toutiaosdk");
        } else if ("popddkt".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1021333693393124", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540257", 1, 5000, "toutiaosdk");
        } else if ("popmryd".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "9001233683698195", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540265", 1, 5000, "toutiaosdk");
        } else if ("bigtongyong2".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "2001436653392146", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540269", 1, 5000, "toutiaosdk");
        } else if ("bigcjfh".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "5001337604025267", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540408", 1, 5000, "toutiaosdk");
        } else if ("bigxrfl".equals(adPlacement)) {
            result = new SlotConfig();
            // Same id strings as bigtongyong1; check that branch before changing either, since the
            // literals are duplicated, not shared.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "9061632603374958", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945540216", 1, 5000, "toutiaosdk");
        }	else if("openbigimage".equals(adPlacement)){
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1051939867610644", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945572318", 1, 5000, "toutiaosdk");
        }	else if("openimageinsert".equals(adPlacement)){
            result = new SlotConfig();
            // openimageinsert is the only branch with the integer pair 5, 0 on both sources.
            // openbigimage, just above, keeps the common 1, 1 pattern.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 5, 0, "YOUR_GDT_APP_ID", "2011038837711605", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 5, 0, "YOUR_TOUTIAO_APP_ID", "945572321", 1, 5000, "toutiaosdk");
        } else if ("rewardvideolc".equals(adPlacement)) {
            result = new SlotConfig();
            // Every rewardvideo placement uses the integer pair 2, 0 followed by 1, 5000 on both
            // sources. Only the id strings tell them apart.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "4071930643591254", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540311", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoch".equals(adPlacement)) {
            // Matching is exact, so this branch does not catch "rewardvideochallenge" or
            // "rewardvideochj" despite the shared prefix. Each of those reaches its own branch
            // further down.
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "5081633643597322", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540324", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotask".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1031330633191391", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540319", 1, 5000, "toutiaosdk");
        } else if ("rewardvideochallenge".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "5031839653796319", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540378", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoexchange".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "3081935614708403", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540382", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocj".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "4041031653595237", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540312", 1, 5000, "toutiaosdk");
        } else if ("rewardvideochj".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "4001532613590410", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540380", 1, 5000, "toutiaosdk");
        } else if ("rewardvideohea".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "3041237683291396", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540342", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocash".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "5051538653595303", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540332", 1, 5000, "toutiaosdk");
        } else if ("rewardvideocomch".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "8091236614805485", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540384", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotya".equals(adPlacement)) {
            result = new SlotConfig();
            // These ids are repeated in the rewardvideoxrfl branch, so the two placements resolve
            // identically until one of them is edited.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1021233603898380", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540316", 1, 5000, "toutiaosdk");
        } else if("drawvideojcsp".equals(adPlacement)){
            result = new SlotConfig();
            // This is the only branch that uses ConfigTypeKs in place of ConfigTypeGdt, with its
            // own app-id string and the "kuaishousdk" label. It is also the only one with the
            // integer pair 6, 3. Toutiao stays the second source, as everywhere else.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeKs, 6, 3, "YOUR_KUAISHOU_APP_ID", "5412000003", 1, 5000, "kuaishousdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 6, 3, "YOUR_TOUTIAO_APP_ID", "945547488", 1, 5000, "toutiaosdk");
        } else if ("rewardvideolxsy".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2071231663295325", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540337", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoddkt".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2051933694809447", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540385", 1, 5000, "toutiaosdk");
        } else if ("rewardvideomryd".equals(adPlacement)) {
            result = new SlotConfig();
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "4011332604005419", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540386", 1, 5000, "toutiaosdk");
        } else if ("rewardvideotyb".equals(adPlacement)) {
            result = new SlotConfig();
            // These ids are repeated in the rewardvideobxm branch, so a change here does not reach
            // that placement.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1021832624704572", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540387", 1, 5000, "toutiaosdk");
        } else if ("rewardvideoxrfl".equals(adPlacement)) {
            result = new SlotConfig();
            // Same ids as rewardvideotya: a lookup for either placement yields matching GDT and
            // Toutiao ids, each in a separate SlotConfig.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1021233603898380", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540316", 1, 5000, "toutiaosdk");
        } else if ("rewardvideobxm".equals(adPlacement)) {
            result = new SlotConfig();
            // Same ids as rewardvideotyb; both branches must be edited together if they are meant
            // to stay in step.
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1021832624704572", 1, 5000, "gdtsdk");
            result.addSource(adPlacement, AdSlotConfigs.ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945540387", 1, 5000, "toutiaosdk");
        } else {
            // Unknown names, null and differently cased names such as "BigHome" all land here.
            // "literal".equals(x) is false for null and compares case-sensitively. Unlike the
            // named branches, this returns the one shared EMPTY constant, not a new object, so
            // every unmatched call gets the same instance.
            result = SlotConfig.EMPTY;
        }

         // Branch order affects only lookup cost. The names are all distinct, so at most one
         // condition is true. A placement near the end, such as rewardvideobxm, is reached only
         // after comparing it against every name before it.
         return result;

    }
}
