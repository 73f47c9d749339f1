/*
 * Maps a slot name string to a SlotConfig listing two ad sources, for the mediation layer that
 * reads configs through SlotConfigProvider. One eagerly created instance is handed out by
 * getInstance. getSlotConfig walks a chain of exact string comparisons, builds a new SlotConfig
 * for the matching name, adds two sources in a fixed order and returns it. Names that match no
 * branch get SlotConfig.EMPTY. Apart from the instance field the class holds no state, and the int
 * type argument never affects the result.
 */
package android.shadow.branch.adconfig;

import com.xinmeng.shadow.mediation.api.SlotConfigProvider;
import com.xinmeng.shadow.mediation.config.SlotConfig;

/**
 * Each branch in getSlotConfig fills its SlotConfig only through addSource, so the arguments
 * passed there are the whole table; adding a slot means adding one more else-if branch before the
 * final else.
 */
public class AdSlotConfigs implements SlotConfigProvider {

    /**
     * Created when the class is initialised, so every call to getInstance returns this same object
     * without any locking; the private constructor below keeps other code from making a second
     * one.
     */
    private static SlotConfigProvider instance = new AdSlotConfigs();

    private AdSlotConfigs() {
    }

    /**
     * Returns the provider typed as the SlotConfigProvider interface, so callers reach
     * getSlotConfig only through that type.
     */
    public static SlotConfigProvider getInstance() {
        return instance;
    }
    /**
     * These codes are passed straight into addSource as the source type, here and in the other
     * slot tables of this package. Changing one changes the type of every source that uses it.
     * ConfigTypeKs is used only by drawvideojcsp.
     */
    static final int ConfigTypeKs =6;
    /**
     * Every branch except drawvideojcsp passes ConfigTypeGdt as the type of its first source and
     * ConfigTypeCsjt as the type of its second.
     */
    static final int ConfigTypeGdt=3;
    static final int ConfigTypeCsjt=2;

    /**
     * Looks the slot name up with exact, case-sensitive equals calls made on each literal, so a
     * null xpid matches nothing and falls through to SlotConfig.EMPTY instead of throwing. The
     * type parameter is never read. A fresh SlotConfig is built on each matching call, so two
     * callers asking for the same name get separate objects, while every unmatched name gets the
     * one EMPTY constant.
     */
    @Override
    public SlotConfig getSlotConfig(String xpid, int type) {
        // Slots named big… and pop…, and also openbigimage, all pass 1 and 1 as the third and
        // fourth addSource arguments and 1 and 5000 as the seventh and eighth; among them only the
        // sixth-argument identifiers differ.
        if ("bighome".equals(xpid)) {
            SlotConfig config = new SlotConfig();
            // Sources are added in call order, Gdt first and then Csjt, and every Gdt branch keeps
            // that order; the app id string, the per-slot identifier and the sdk name string
            // travel together as the fifth, sixth and ninth arguments.
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3081736311050967", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480540", 1, 5000, "toutiaosdk");
            return config;
        } else if ("open".equals(xpid)||"openhot".equals(xpid)) {
      	    SlotConfig config = new SlotConfig();
            // This is the only branch whose two sources differ in the eighth argument, 1000 for
            // the Gdt source against 9000 for the Csjt source, while every other source in the
            // table passes 5000. It is also the only branch passing 3 and 0 as the third and
            // fourth arguments.
            config.addSource(xpid, ConfigTypeGdt, 3, 0, "YOUR_GDT_APP_ID", "6021730301050867", 1, 1000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 3, 0, "YOUR_TOUTIAO_APP_ID", "887380781", 1, 9000, "toutiaosdk");
      	    return config;
        } else if ("popstep".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "8021934301655786", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480518", 1, 5000, "toutiaosdk");
           return config;
        }else if ("poptask".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "5031534371352904", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480534", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popcheckin".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3071233391056953", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480530", 1, 5000, "toutiaosdk");
            return config;
        }else if ("bigchallenge".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "6081135371153816", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480523", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popdraw".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3041632371654728", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480519", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popgetcashback".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "2091438351953970", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480526", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popgetpoint".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3041331386291082", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945488700", 1, 5000, "toutiaosdk");
            return config;
        }else if ("bigtongyong1".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "3031932381956986", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945480537", 1, 5000, "toutiaosdk");
            return config;
        }else if ("poplxsy".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1031431347598725", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945491084", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popddkt".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "1031532430742159", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945495968", 1, 5000, "toutiaosdk");
            return config;
        }else if ("popmryd".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "7051133450146791", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945496065", 1, 5000, "toutiaosdk");
            return config;
        }else if ("bigtongyong2".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "9091134473970764", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945501248", 1, 5000, "toutiaosdk");
            return config;
        }else if ("bigcjfh".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "2081133692038448", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945536946", 1, 5000, "toutiaosdk");
            return config;
        }else if ("bigxrfl".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "4041332734066855", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945554535", 1, 5000, "toutiaosdk");
            return config;
        }else if ("openbigimage".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 1, 1, "YOUR_GDT_APP_ID", "7031033887533978", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 1, 1, "YOUR_TOUTIAO_APP_ID", "945572592", 1, 5000, "toutiaosdk");
            return config;
        }else if ("openimageinsert".equals(xpid)){
            SlotConfig config =new SlotConfig();
            // openimageinsert is the only slot passing 5 as the third argument; its fourth is 0,
            // as in the open and rewardvideo branches.
            config.addSource(xpid, ConfigTypeGdt, 5, 0, "YOUR_GDT_APP_ID", "1061133867349040", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 5, 0, "YOUR_TOUTIAO_APP_ID", "945572600", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideolc".equals(xpid)){
            SlotConfig config =new SlotConfig();
            // From here on, the rewardvideo… slots all pass 2 and 0 as the third and fourth
            // arguments and differ only in their sixth-argument identifiers. The same pattern
            // resumes after drawvideojcsp, for rewardvideolxsy through rewardvideobxm.
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "6021433371557600", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480505", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideoch".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "3021033361050761", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480515", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideotask".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "3031235331659528", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480503", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideochallenge".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "5091337331858740", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480512", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideoexchange".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2051138301559642", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480508", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideocj".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "5081039391051605", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480510", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideochj".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "7011836351159618", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480511", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideohea".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2001431351458681", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480506", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideocash".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "1051133391058793", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480517", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideocomch".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "6001530381758653", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480509", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideotya".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "8051039361253537", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480500", 1, 5000, "toutiaosdk");
            return config;
        }else if ("drawvideojcsp".equals(xpid)){
            SlotConfig config =new SlotConfig();
            // drawvideojcsp is the one slot whose first source is ConfigTypeKs, with its own app
            // id and sdk name strings, in place of a Gdt source. It is also the only slot passing
            // 6 and 3 as the third and fourth arguments; its second source stays Csjt.
            config.addSource(xpid, ConfigTypeKs, 6, 3, "YOUR_KUAISHOU_APP_ID", "5386000005", 1, 5000, "kuaishousdk");
            config.addSource(xpid, ConfigTypeCsjt, 6, 3, "YOUR_TOUTIAO_APP_ID", "945490540", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideolxsy".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "9081439311364090", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945480521", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideoddkt".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "9081233490447107", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945495962", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideomryd".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "3081939410342148", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945495967", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideotyb".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2071139433870705", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945501249", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideoxrfl".equals(xpid)){
            SlotConfig config =new SlotConfig();
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "2001639774868831", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945554526", 1, 5000, "toutiaosdk");
            return config;
        }else if ("rewardvideobxm".equals(xpid)){
            SlotConfig config =new SlotConfig();
            // rewardvideobxm is the last named slot. Names are tested one by one in the order
            // written, so a name that fits no branch is compared against every literal before
            // reaching EMPTY.
            config.addSource(xpid, ConfigTypeGdt, 2, 0, "YOUR_GDT_APP_ID", "9081530881439069", 1, 5000, "gdtsdk");
            config.addSource(xpid, ConfigTypeCsjt, 2, 0, "YOUR_TOUTIAO_APP_ID", "945563203", 1, 5000, "toutiaosdk");
            return config;
        }else {
            // Any name not matched above, including null, gets this shared constant rather than
            // null, so callers need no null check on the result; what EMPTY contains is set in
            // SlotConfig.
            return SlotConfig.EMPTY;
       	}
    }

}
