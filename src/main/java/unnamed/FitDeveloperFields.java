package unnamed;

import com.garmin.fit.DeveloperDataIdMesg;
import com.garmin.fit.DeveloperFieldDefinition;
import com.garmin.fit.FieldDescriptionMesg;
import com.garmin.fit.FitBaseType;
import com.garmin.fit.MesgNum;

/**
 * The developer fields the app adds to the records of the FIT files it writes: fat and
 * carbohydrate grams worked out from the power (per record) and from the heart rate (per window).
 * FitHandler writes DEVELOPER_DATA_ID and the four descriptions ahead of the records, as the FIT
 * protocol asks, and builds each record's DeveloperField from the matching definition.
 */
public final class FitDeveloperFields {
    public static final DeveloperDataIdMesg DEVELOPER_DATA_ID = new DeveloperDataIdMesg();
    public static final FieldDescriptionMesg FAT_POWER_DESCRIPTION = description(0, "fat_power");
    public static final FieldDescriptionMesg CARB_POWER_DESCRIPTION = description(1, "carb_power");
    public static final FieldDescriptionMesg FAT_HR_DESCRIPTION = description(2, "fat_hr");
    public static final FieldDescriptionMesg CARB_HR_DESCRIPTION = description(3, "carb_hr");
    public static final DeveloperFieldDefinition FAT_POWER_FIELD;
    public static final DeveloperFieldDefinition CARB_POWER_FIELD;
    public static final DeveloperFieldDefinition FAT_HR_FIELD;
    public static final DeveloperFieldDefinition CARB_HR_FIELD;

    static {
        DEVELOPER_DATA_ID.setDeveloperDataIndex((short) 0);
        DEVELOPER_DATA_ID.setApplicationVersion(1L);
        FAT_POWER_FIELD = new DeveloperFieldDefinition(FAT_POWER_DESCRIPTION, DEVELOPER_DATA_ID);
        CARB_POWER_FIELD = new DeveloperFieldDefinition(CARB_POWER_DESCRIPTION, DEVELOPER_DATA_ID);
        FAT_HR_FIELD = new DeveloperFieldDefinition(FAT_HR_DESCRIPTION, DEVELOPER_DATA_ID);
        CARB_HR_FIELD = new DeveloperFieldDefinition(CARB_HR_DESCRIPTION, DEVELOPER_DATA_ID);
    }

    private FitDeveloperFields() {
    }

    /** A float field of the record message, in grams, under the app's developer data index 0. */
    private static FieldDescriptionMesg description(int number, String name) {
        FieldDescriptionMesg mesg = new FieldDescriptionMesg();
        mesg.setDeveloperDataIndex((short) 0);
        mesg.setFieldDefinitionNumber((short) number);
        mesg.setFitBaseTypeId(FitBaseType.FLOAT32);
        mesg.setFieldName(0, name);
        mesg.setUnits(0, "g");
        mesg.setNativeMesgNum(MesgNum.RECORD);
        return mesg;
    }
}
