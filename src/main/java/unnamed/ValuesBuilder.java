/*
 * Protobuf lite builder for a message holding a list of ValueEntry items. Readers go straight to
 * the message being built, while every mutator first calls copyOnWrite, so a message already
 * returned by build is copied rather than changed, and then delegates to ValuesMessage's static
 * helpers.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;

import java.util.List;

public final class ValuesBuilder extends GeneratedMessageLite.Builder implements ValuesOrBuilder {
    public final int getValuesCount() {
        return ((ValuesMessage) this.instance).getValuesCount();
    }

    @Override
    public final List getValuesList() {
        return Collections.unmodifiableList(((ValuesMessage) this.instance).getValuesList());
    }

    public final void setValues(List list) {
        copyOnWrite();
        ValuesMessage.setValues((ValuesMessage) this.instance, list);
    }

    public final void addValue(ValueEntry value) {
        copyOnWrite();
        ValuesMessage.addValue((ValuesMessage) this.instance, value);
    }

    public final ValueEntry getValueAt(int i) {
        return ((ValuesMessage) this.instance).getValue(i);
    }

    public final void removeValueAt(int i) {
        copyOnWrite();
        ValuesMessage.removeValue((ValuesMessage) this.instance, i);
    }

    public ValuesBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
