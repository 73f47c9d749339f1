// Stand-in for the ad mediation SDK's reward video listener: the result when the video closes, or the error.
package com.xinmeng.shadow.mediation.a;

import com.xinmeng.shadow.mediation.source.RewardVideoError;
import com.xinmeng.shadow.mediation.source.n;

public interface i {
    void a(n result);

    void a(RewardVideoError error);
}
