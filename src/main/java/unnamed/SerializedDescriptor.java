package unnamed;

import java.util.List;

/**
 * Describes the shape of a serialized type. Element methods take an index from 0 to
 * getElementsCount() - 1.
 */
public interface SerializedDescriptor {
    List getAnnotations();

    List getElementAnnotations(int index);

    SerializedDescriptor getElementDescriptor(int index);

    int getElementIndex(String name);

    String getElementName(int index);

    int getElementsCount();

    DescriptorKind getKind();

    String getSerialName();

    boolean isElementOptional(int index);

    boolean isInline();

    boolean isNullable();
}
