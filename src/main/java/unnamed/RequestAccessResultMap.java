/*
 * Maps each RequestAccessResult constant's ordinal to a fixed case number from 1 to 9, so switch
 * code can branch on stable numbers whatever order the enum has at run time. Each entry is set in
 * its own try block. A constant missing at run time raises NoSuchFieldError, which is ignored and
 * leaves that slot at 0, a value no case uses.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public abstract class RequestAccessResultMap {
    /**
     * Sized from the enum as loaded at run time, so every ordinal indexes in range. Slots for
     * constants not listed below read 0.
     */
    public static final int[] $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult = new int[RequestAccessResult.values().length];

    static {
        try {
            // For example, if SUCCESS has ordinal 0, slot 0 holds 1.
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.CHANNEL_NOT_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.ADAPTER_NOT_DETECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.BAD_PARAMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.OTHER_FAILURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.DEPENDENCY_NOT_INSTALLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.USER_CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.UNRECOGNIZED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dsi$ant$plugins$zalreto$pcc$defines$RequestAccessResult[RequestAccessResult.SEARCH_TIMEOUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
