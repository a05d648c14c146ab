/*
 * Serializable description of a stored entity type: its database name, properties, numeric id, id
 * getter, cursor factory and class.
 */
package unnamed;

import java.io.Serializable;

public interface EntityDescriptor extends Serializable {

    String getDbName();

    Property2[] getAllProperties();

    int getEntityId();

    EntityIdGetter getIdGetter();

    EntityCursorFactory getCursorFactory();

    Class getEntityClass();
}
