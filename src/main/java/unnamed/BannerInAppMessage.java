/*
 * Immutable banner-type in-app message that carries text content, an optional image, an action,
 * display options and a campaign id, and compares by value. equals rejects early on differing hash
 * codes. It then compares the image, action and display options, treating null on both sides as
 * equal, and finally content and campaignId. content and campaignId are dereferenced without a
 * null check in both equals and hashCode, so both must be non-null.
 */
package unnamed;

import com.google.firebase.inappmessaging.model.MessageType;

public final class BannerInAppMessage extends AbstractInAppMessage {
    public final MessageAction action;
    public final String campaignId;
    public final MessageContent content;
    public final MessageStyle displayOptions;
    public final MessageContent image;


    public BannerInAppMessage(MessageContext messageContext, MessageContent messageContent, MessageContent messageContent2, MessageAction messageAction, MessageStyle messageStyle, String str) {
        // The message type is always BANNER whatever the arguments.
        super(messageContext, MessageType.BANNER);
        this.content = messageContent;
        this.image = messageContent2;
        this.action = messageAction;
        this.displayOptions = messageStyle;
        this.campaignId = str;
    }

    @Override
    public MessageAction getAction() {
        return this.action;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BannerInAppMessage)) {
            return false;
        }
        BannerInAppMessage bannerMessage = (BannerInAppMessage) obj;
        // A cheap early reject: values that differ in hash cannot be equal under the fields
        // compared below.
        if (hashCode() != bannerMessage.hashCode()) {
            return false;
        }
        MessageContent messageContent = this.image;
        // Null-safe match: both null is equal, one null is not, otherwise equals decides.
        if ((messageContent == null && bannerMessage.image != null) || (messageContent != null && !messageContent.equals(bannerMessage.image))) {
            return false;
        }
        MessageAction messageAction = this.action;
        if ((messageAction == null && bannerMessage.action != null) || (messageAction != null && !messageAction.equals(bannerMessage.action))) {
            return false;
        }
        MessageStyle messageStyle = this.displayOptions;
        if ((messageStyle == null && bannerMessage.displayOptions != null) || (messageStyle != null && !messageStyle.equals(bannerMessage.displayOptions))) {
            return false;
        }
        if (!this.content.equals(bannerMessage.content)) {
            return false;
        }
        return this.campaignId.equals(bannerMessage.campaignId);
    }

    @Override
    public int hashCode() {
        MessageContent messageContent = this.image;
        int i = 0;
        int hashCode = messageContent != null ? messageContent.hashCode() : 0;
        MessageAction messageAction = this.action;
        // The action contributes the hash of its value field rather than its own hashCode.
        int hashCode2 = messageAction != null ? messageAction.value.hashCode() : 0;
        MessageStyle messageStyle = this.displayOptions;
        if (messageStyle != null) {
            i = messageStyle.hashCode();
        }
        // A plain sum in which a missing image, action or style adds 0; field order does not
        // affect the result.
        return this.campaignId.hashCode() + this.content.hashCode() + hashCode + hashCode2 + i;
    }
}
