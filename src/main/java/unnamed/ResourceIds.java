/*
 * Holds two integer resource ids as static constants.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    static {
        abc_action_bar_embed_tabs = 2131034112;
    }
}
