// Stand-in for firebase-inappmessaging's campaign (firebase-inappmessaging is not served; the app shows no in-app messages).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CampaignContent {
    public boolean isTestCampaign() {
        return false;
    }

    public List<TriggerCondition> getTriggeringConditions() {
        return new ArrayList<>();
    }
}
