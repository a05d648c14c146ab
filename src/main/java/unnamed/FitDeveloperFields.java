package unnamed;

import com.garmin.fit.DeveloperDataIdMesg;
import com.garmin.fit.DeveloperFieldDefinition;
import com.garmin.fit.FieldDescriptionMesg;
import com.garmin.fit.FitBaseType;
import com.garmin.fit.MesgNum;

/**
 * The app's FIT developer fields: the grams of fat and carbohydrate burnt, estimated from power
 * and from heart rate, written on the records of the activity files FitHandler encodes. The
 * developer data id and the four descriptions go into the file ahead of the records.
 */
public final class FitDeveloperFields {

    /** The app's developer data (index 0) that the four fields belong to. */
    public static final DeveloperDataIdMesg DEVELOPER_DATA_ID = new DeveloperDataIdMesg();

    public static final FieldDescriptionMesg FAT_POWER_DESCRIPTION = describe(0, "Fat (power)");
    public static final FieldDescriptionMesg CARB_POWER_DESCRIPTION = describe(1, "Carbs (power)");
    public static final FieldDescriptionMesg FAT_HR_DESCRIPTION = describe(2, "Fat (HR)");
    public static final FieldDescriptionMesg CARB_HR_DESCRIPTION = describe(3, "Carbs (HR)");

    public static final DeveloperFieldDefinition FAT_POWER_FIELD = new DeveloperFieldDefinition(FAT_POWER_DESCRIPTION, DEVELOPER_DATA_ID);
    public static final DeveloperFieldDefinition CARB_POWER_FIELD = new DeveloperFieldDefinition(CARB_POWER_DESCRIPTION, DEVELOPER_DATA_ID);
    public static final DeveloperFieldDefinition FAT_HR_FIELD = new DeveloperFieldDefinition(FAT_HR_DESCRIPTION, DEVELOPER_DATA_ID);
    public static final DeveloperFieldDefinition CARB_HR_FIELD = new DeveloperFieldDefinition(CARB_HR_DESCRIPTION, DEVELOPER_DATA_ID);

    static {
        DEVELOPER_DATA_ID.setDeveloperDataIndex((short) 0);
        DEVELOPER_DATA_ID.setApplicationVersion(1L);
    }

    private FitDeveloperFields() {
    }

    /** A float field of the record messages, in grams. */
    private static FieldDescriptionMesg describe(int number, String name) {
        FieldDescriptionMesg description = new FieldDescriptionMesg();
        description.setDeveloperDataIndex((short) 0);
        description.setFieldDefinitionNumber((short) number);
        description.setFitBaseTypeId(FitBaseType.FLOAT32);
        description.setFieldName(0, name);
        description.setUnits(0, "g");
        description.setNativeMesgNum(MesgNum.RECORD);
        return description;
    }
}
