package es.zalreto.xproject.objectbox.model;

import java.nio.Buffer;

import unnamed.FlatBufferBuilder;
import unnamed.MessageBuilder2;
import unnamed.MyObjectBoxBuilder;
import unnamed.OutputBuffer;
import unnamed.BufferWriter;
import unnamed.PowerProfileUtils;

/**
 * Describes every stored entity and its properties as pairs of a number and a long, and packs them
 * into one byte array. builder() passes that array, plus one descriptor object per entity, to
 * MyObjectBoxBuilder.
 */
public class MyObjectBox {
    /**
     * Entity 13. Property numbers follow no line order and skip values (2, 4 and 14 are unused).
     * Every entity here keeps its property numbers unique, so a new property takes a number not
     * already listed rather than one based on its line position.
     */
    private static void buildEntityActivityBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("ActivityBox");
        // The two-argument setIntValue takes the entity's number and long. Entity numbers are
        // unique across the model and run from 1 to 32, with 3, 4, 15 and 31 unused.
        b.setIntValue(13, 3743386859509724926L);
        // Repeats externalId's pair (16 and the same long), 16 being the highest property number
        // in this entity. Changing one without the other leaves them out of step.
        b.setLastProperty(16, 6438107572998323538L);
        // Every entity calls markFlagged right after its last-property pair and before its first
        // property.
        b.markFlagged();
        // id is property 1 in every entity, and it is the only field given setIntValue(1).
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 6919639535427979612L);
        idField.setIntValue(1);
        b.startSubTable(9, "userUuid").setFirstValues(9, 2068579358556650020L);
        OutputBuffer fileNameField = b.startSubTable(9, "fileName");
        fileNameField.setFirstValues(3, 3047227236697394267L);
        // Every indexed field follows the same order: setFirstValues, beginIndex, flags, then
        // setSecondValues. The second pair holds an index number and long from a sequence shared
        // by all entities; here it is 12.
        fileNameField.beginIndex();
        fileNameField.flags = 34848;
        fileNameField.setSecondValues(12, 1112261953824645948L);
        b.startSubTable(6, "timestamp").setFirstValues(5, 95570872287880318L);
        b.startSubTable(6, "timeCreated").setFirstValues(6, 538228767138106934L);
        OutputBuffer garminIdField = b.startSubTable(6, "garminID");
        garminIdField.setFirstValues(7, 7839807644519532187L);
        // garminID and stravaID take setIntValue(2). So do several AltimetryBox fields and
        // SettingsBox's wheelCircunference.
        garminIdField.setIntValue(2);
        OutputBuffer stravaIdField = b.startSubTable(6, "stravaID");
        stravaIdField.setFirstValues(8, 8190321486697309560L);
        stravaIdField.setIntValue(2);
        b.startSubTable(9, "intervalsId").setFirstValues(15, 536091820735397057L);
        b.startSubTable(9, "externalId").setFirstValues(16, 6438107572998323538L);
        b.startSubTable(9, "source").setFirstValues(11, 718011238227811068L);
        b.startSubTable(9, "fit").setFirstValues(10, 344217602758253003L);
        b.startSubTable(1, "powerProfile").setFirstValues(12, 2699172458099415044L);
        b.startSubTable(1, "zones").setFirstValues(13, 1468844592639123935L);
        // Closes this entity on the shared writer before getModel moves on to the next build
        // method.
        b.finish();
    }

    /**
     * Entity 16, with four properties numbered 1 to 4 in line order. The last-property pair equals
     * elapsed's pair.
     */
    private static void buildEntityActivityPowerProfileBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("ActivityPowerProfileBox");
        b.setIntValue(16, 9127227606519376854L);
        b.setLastProperty(4, 1416029012216376722L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 9055291538648545458L);
        idField.setIntValue(1);
        OutputBuffer parentIdField = b.startSubTable(6, "parentId");
        parentIdField.setFirstValues(2, 7626626476974221532L);
        // Indexed with flags 8, the same value ZoneBeanBox uses on its parentId. The index number
        // is 15.
        parentIdField.beginIndex();
        parentIdField.flags = 8;
        parentIdField.setSecondValues(15, 4269683883032707310L);
        b.startSubTable(7, "value").setFirstValues(3, 3143899366574975846L);
        b.startSubTable(6, "elapsed").setFirstValues(4, 1416029012216376722L);
        b.finish();
    }

    /**
     * Entity 24. absolutePath is listed second but holds property number 20, the highest, so the
     * last-property pair repeats its pair. Numbers 5 and 21 onward are unused.
     */
    private static void buildEntityAltimetryBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("AltimetryBox");
        b.setIntValue(24, 4769156198699685515L);
        b.setLastProperty(20, 1131865797267203526L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5584846652745715449L);
        idField.setIntValue(1);
        OutputBuffer absolutePathField = b.startSubTable(9, "absolutePath");
        absolutePathField.setFirstValues(20, 1131865797267203526L);
        absolutePathField.beginIndex();
        // 34848 is the flags value most indexed fields with first argument 9 use here.
        // FtpHistoryBeanBox, PowerProfileBeanBox, RecordsBeanBox and UserWeekHistoryBox use 2080
        // on their uuid instead.
        absolutePathField.flags = 34848;
        absolutePathField.setSecondValues(27, 4745568255004416427L);
        b.startSubTable(9, "fileName").setFirstValues(2, 350477806269279621L);
        b.startSubTable(9, "name").setFirstValues(3, 4516781191500405469L);
        b.startSubTable(9, "author").setFirstValues(4, 5837047997254520205L);
        b.startSubTable(9, "uuid").setFirstValues(6, 4911264988725024119L);
        b.startSubTable(9, "authorUuid").setFirstValues(7, 1881834406860228809L);
        b.startSubTable(9, "gpx").setFirstValues(8, 8990460881077050410L);
        OutputBuffer elevationField = b.startSubTable(6, "elevation");
        elevationField.setFirstValues(9, 5399096844729381774L);
        elevationField.setIntValue(2);
        OutputBuffer densityField = b.startSubTable(8, "density");
        densityField.setFirstValues(10, 8232552960612114237L);
        densityField.setIntValue(2);
        OutputBuffer descendField = b.startSubTable(6, "descend");
        descendField.setFirstValues(11, 2055893015325072744L);
        descendField.setIntValue(2);
        OutputBuffer distanceField = b.startSubTable(6, "distance");
        distanceField.setFirstValues(12, 7618303200684881701L);
        distanceField.setIntValue(2);
        b.startSubTable(9, "elapsedTime").setFirstValues(13, 7059195921663541843L);
        b.startSubTable(1, "vinappTv").setFirstValues(14, 6739488509360397981L);
        b.startSubTable(9, "vinappTvLink").setFirstValues(15, 2684506725397122058L);
        b.startSubTable(5, "maxElevation").setFirstValues(16, 583041096173676279L);
        b.startSubTable(5, "minElevation").setFirstValues(17, 6500281455628330151L);
        b.startSubTable(9, "type").setFirstValues(18, 8851048601417808251L);
        OutputBuffer timeField = b.startSubTable(6, "time");
        timeField.setFirstValues(19, 7333700731061950602L);
        timeField.setIntValue(2);
        b.finish();
    }

    /**
     * Entity 32, the highest entity number. getModel copies this entity's pair into primaryIndex
     * and primaryValue, so an entity numbered above 32 means changing both there.
     */
    private static void buildEntityCoachViewBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("CoachViewBox");
        b.setIntValue(32, 3591920196030515650L);
        b.setLastProperty(11, 8796205361670643890L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 1304050626629589642L);
        idField.setIntValue(1);
        b.startSubTable(9, "uuid").setFirstValues(2, 4501866133729747487L);
        b.startSubTable(9, "name").setFirstValues(3, 1764567949064374080L);
        b.startSubTable(9, "googleName").setFirstValues(4, 5251342130831839253L);
        b.startSubTable(9, "planName").setFirstValues(5, 2663060136844887906L);
        b.startSubTable(9, "planFile").setFirstValues(6, 73110761053270265L);
        b.startSubTable(6, "planDate").setFirstValues(7, 4191708022202538542L);
        // ctl carries first argument 7 here and in StatisticsBeanBox but 5 in WeekHistoryBeanBox,
        // so that argument is set per entity, not per name.
        b.startSubTable(7, "ctl").setFirstValues(8, 1189649291297131700L);
        b.startSubTable(7, "cil").setFirstValues(9, 8749622409404274747L);
        b.startSubTable(7, "atl").setFirstValues(10, 4427359358836185176L);
        b.startSubTable(7, "tsb").setFirstValues(11, 8796205361670643890L);
        b.finish();
    }

    /**
     * Entity 12. wbal holds 21, the highest, although temperature (19), mrrValues (18) and key
     * (20) sit among lower numbers in the lines.
     */
    private static void buildEntityFitInstantBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("FitInstantBox");
        b.setIntValue(12, 8918748146276035175L);
        b.setLastProperty(21, 8317636574568332620L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 8107770429562193928L);
        idField.setIntValue(1);
        b.startSubTable(8, "altitude").setFirstValues(2, 1661834412053663016L);
        b.startSubTable(8, "latitude").setFirstValues(3, 2405131901656123154L);
        b.startSubTable(8, "longitude").setFirstValues(4, 4629825672672249734L);
        b.startSubTable(6, "elapsedSeconds").setFirstValues(5, 6726310687822112399L);
        b.startSubTable(5, "hr").setFirstValues(6, 7128853007530298024L);
        b.startSubTable(5, "temperature").setFirstValues(19, 1516838470584013621L);
        b.startSubTable(5, "cadence").setFirstValues(7, 3842297414103384921L);
        b.startSubTable(5, "power").setFirstValues(8, 303148722647354802L);
        b.startSubTable(5, "wbal").setFirstValues(21, 8317636574568332620L);
        b.startSubTable(7, "speed").setFirstValues(9, 7293500727024139812L);
        b.startSubTable(9, "mrrValues").setFirstValues(18, 1805567762334835005L);
        b.startSubTable(6, "timestamp").setFirstValues(10, 5154550592390769844L);
        b.startSubTable(9, "type").setFirstValues(11, 320339473807840587L);
        OutputBuffer keyField = b.startSubTable(9, "key");
        keyField.setFirstValues(20, 1867362202242912595L);
        keyField.beginIndex();
        keyField.flags = 34848;
        // Index number 32 is the highest in the model. getModel copies this exact pair into
        // secondaryIndex and secondaryValue.
        keyField.setSecondValues(32, 3784463953228211849L);
        b.startSubTable(7, "rightPedalPowerPercentage").setFirstValues(12, 4334470109053217641L);
        b.startSubTable(7, "leftPedalPowerPercentage").setFirstValues(13, 4431835012000154289L);
        b.startSubTable(7, "rightTorqueEffectiveness").setFirstValues(14, 985306521688860343L);
        b.startSubTable(7, "leftTorqueEffectiveness").setFirstValues(15, 9042401387890871438L);
        b.startSubTable(7, "leftOrCombinedPedalSmoothness").setFirstValues(16, 1914824278753196440L);
        b.startSubTable(7, "rightPedalSmoothness").setFirstValues(17, 8971139963625448812L);
        b.finish();
    }

    /**
     * Entity 7. type holds 5, above timestamp's 3, so the last-property pair follows type rather
     * than the final line. Number 4 is unused.
     */
    private static void buildEntityFtpHistoryBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("FtpHistoryBeanBox");
        b.setIntValue(7, 3546848078402681783L);
        b.setLastProperty(5, 4458818893198573978L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 1349942853448977267L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(2, 2906880265877438117L);
        uuidField.beginIndex();
        // Flags 2080 also appear on the uuid of PowerProfileBeanBox, RecordsBeanBox and
        // UserWeekHistoryBox.
        uuidField.flags = 2080;
        uuidField.setSecondValues(5, 2910636872742747765L);
        b.startSubTable(5, "type").setFirstValues(5, 4458818893198573978L);
        b.startSubTable(6, "timestamp").setFirstValues(3, 3923340613305756498L);
        b.finish();
    }

    /**
     * Entity 25, with properties 1 to 6 in line order.
     */
    private static void buildEntityIntervalsEventBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("IntervalsEventBox");
        b.setIntValue(25, 4237122294797947625L);
        b.setLastProperty(6, 3944166133659089495L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 2799633090045834110L);
        idField.setIntValue(1);
        OutputBuffer intervalsIdField = b.startSubTable(6, "intervalsId");
        intervalsIdField.setFirstValues(2, 4368338185778930046L);
        intervalsIdField.beginIndex();
        // Flags 32808 on a field with first argument 6. LambertBox timeCreated and
        // PerceivedEffortBeanBox startDate use the same pairing.
        intervalsIdField.flags = 32808;
        intervalsIdField.setSecondValues(28, 935235903573567695L);
        b.startSubTable(6, "startDate").setFirstValues(3, 5632634111317918966L);
        b.startSubTable(6, "timestamp").setFirstValues(4, 552505276076866166L);
        b.startSubTable(9, "uuid").setFirstValues(5, 2857726219249042156L);
        b.startSubTable(9, "fileName").setFirstValues(6, 3944166133659089495L);
        b.finish();
    }

    /**
     * Entity 18. The last-property number 13 is above every listed number (longitude's 11 is the
     * highest) and matches no field here, so this pair can't be recomputed from the lines below.
     * Numbers 3, 4, 8, 9 and 12 are unused.
     */
    private static void buildEntityKddBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("KddBox");
        b.setIntValue(18, 1694369081454281115L);
        b.setLastProperty(13, 4540058148239979211L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 1165154703195880106L);
        idField.setIntValue(1);
        b.startSubTable(9, "creator").setFirstValues(2, 2580440902060445469L);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(5, 5850408492958016931L);
        uuidField.beginIndex();
        uuidField.flags = 34848;
        uuidField.setSecondValues(17, 3356342356973506438L);
        b.startSubTable(6, "datetime").setFirstValues(6, 2967871691673510676L);
        b.startSubTable(6, "timestamp").setFirstValues(7, 7291532474138126645L);
        b.startSubTable(8, "latitude").setFirstValues(10, 3343664604345626597L);
        b.startSubTable(8, "longitude").setFirstValues(11, 3152448381695442378L);
        b.finish();
    }

    /**
     * Entity 20. Index numbers and property numbers are separate sequences: timeCreated's index
     * number is 22, while userFtp is property 22. hrTss (28) is the highest property, and 14 to 17
     * are unused.
     */
    private static void buildEntityLambertBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("LambertBox");
        b.setIntValue(20, 1331966366344659410L);
        b.setLastProperty(28, 1475492637539715287L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 3135483796189211181L);
        idField.setIntValue(1);
        b.startSubTable(9, "userUuid").setFirstValues(2, 5791879767735346933L);
        OutputBuffer timeCreatedField = b.startSubTable(6, "timeCreated");
        timeCreatedField.setFirstValues(26, 6783758724295090957L);
        timeCreatedField.beginIndex();
        timeCreatedField.flags = 32808;
        timeCreatedField.setSecondValues(22, 2257811522066035849L);
        b.startSubTable(5, "cz2").setFirstValues(3, 3676369563644168208L);
        b.startSubTable(5, "cz3").setFirstValues(4, 7542243842999033224L);
        b.startSubTable(5, "cz4").setFirstValues(5, 9032419799572998783L);
        b.startSubTable(5, "hr2").setFirstValues(6, 6249995867870621955L);
        b.startSubTable(5, "hr3").setFirstValues(7, 7039892569650156526L);
        b.startSubTable(5, "hr4").setFirstValues(8, 1698418507441270887L);
        b.startSubTable(5, "cad2").setFirstValues(9, 504473477505147334L);
        b.startSubTable(5, "cad3").setFirstValues(10, 181618976583632716L);
        b.startSubTable(5, "cad4").setFirstValues(11, 7243199755376853659L);
        b.startSubTable(5, "rpe").setFirstValues(12, 4653921454323726629L);
        b.startSubTable(5, "hrr").setFirstValues(13, 8669949929826934105L);
        b.startSubTable(5, "hrMax").setFirstValues(18, 4318098774867761992L);
        b.startSubTable(5, "p2").setFirstValues(19, 3950713282009373559L);
        b.startSubTable(5, "p3").setFirstValues(20, 2052613648167768519L);
        b.startSubTable(5, "p4").setFirstValues(21, 504926856569469046L);
        b.startSubTable(5, "userFtp").setFirstValues(22, 9215159858725173047L);
        b.startSubTable(7, "userWeight").setFirstValues(23, 2456175809079695117L);
        b.startSubTable(5, "userHrMax").setFirstValues(24, 7576681950615955618L);
        b.startSubTable(5, "userHrThreshold").setFirstValues(25, 1564492274305649938L);
        b.startSubTable(5, "tss").setFirstValues(27, 2001592613371257275L);
        b.startSubTable(5, "hrTss").setFirstValues(28, 1475492637539715287L);
        b.finish();
    }

    /**
     * Entity 14, with five properties numbered 1 to 5 in line order.
     */
    private static void buildEntityLineDataBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("LineDataBox");
        b.setIntValue(14, 8275265483021607332L);
        b.setLastProperty(5, 6429234428280406446L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 3876959868562188740L);
        idField.setIntValue(1);
        b.startSubTable(9, "type").setFirstValues(2, 6292021834135671958L);
        b.startSubTable(7, "progress").setFirstValues(3, 7331601057095149560L);
        b.startSubTable(7, "value").setFirstValues(4, 2488718919142364732L);
        b.startSubTable(7, "grade").setFirstValues(5, 6429234428280406446L);
        b.finish();
    }

    /**
     * Entity 27. The entity number and the last-property number are both 27 but carry different
     * longs, so the two numberings are independent. distance holds 27 although it is listed ninth.
     */
    private static void buildEntityMultiplayerInstantBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("MultiplayerInstantBox");
        b.setIntValue(27, 31719262242447037L);
        b.setLastProperty(27, 7137986287899444297L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 7227771123000961661L);
        idField.setIntValue(1);
        b.startSubTable(9, "target").setFirstValues(26, 162734761601488745L);
        b.startSubTable(9, "ownerUuid").setFirstValues(2, 4951598585857301910L);
        b.startSubTable(5, "hr").setFirstValues(3, 2339015017189266723L);
        b.startSubTable(5, "cadence").setFirstValues(4, 4245227559650688745L);
        b.startSubTable(5, "power").setFirstValues(5, 8163434616690800390L);
        b.startSubTable(7, "speed").setFirstValues(6, 8930126242008235660L);
        b.startSubTable(5, "lap").setFirstValues(7, 8058089595652104139L);
        b.startSubTable(5, "distance").setFirstValues(27, 7137986287899444297L);
        b.startSubTable(6, "time").setFirstValues(8, 2995850416227471945L);
        b.startSubTable(6, "timeLap").setFirstValues(9, 726622268865675916L);
        b.startSubTable(5, "interval").setFirstValues(10, 8637203829424516433L);
        b.startSubTable(9, "sessionId").setFirstValues(11, 6619712329730704267L);
        b.startSubTable(6, "timestamp").setFirstValues(12, 1785611739164638763L);
        b.startSubTable(6, "localTimestamp").setFirstValues(24, 3143135350051378143L);
        b.startSubTable(5, "hrBar").setFirstValues(13, 3342918492672973747L);
        b.startSubTable(5, "powerBar").setFirstValues(14, 7950028595520017810L);
        b.startSubTable(5, "decouplingBar").setFirstValues(15, 1747701700423808954L);
        b.startSubTable(5, "wbalBar").setFirstValues(16, 8854234061878242652L);
        b.startSubTable(5, "tss").setFirstValues(17, 4523492999755146645L);
        b.startSubTable(7, "tssc").setFirstValues(18, 7762458173332487574L);
        b.startSubTable(5, "hrTss").setFirstValues(19, 8787440939925238011L);
        b.startSubTable(5, "powerLap").setFirstValues(20, 4925983324881371086L);
        b.startSubTable(5, "cadenceLap").setFirstValues(21, 5309838932733221935L);
        b.startSubTable(5, "hrLap").setFirstValues(22, 913362264721994199L);
        b.startSubTable(5, "wBal").setFirstValues(23, 7610478932609369380L);
        b.startSubTable(5, "lag").setFirstValues(25, 8598394650346394695L);
        b.finish();
    }

    /**
     * Entity 28. The last-property number 19 exceeds the highest listed number (fileName's 15),
     * and nothing listed holds 16 to 19.
     */
    private static void buildEntityMultiplayerPartakerBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("MultiplayerPartakerBox");
        b.setIntValue(28, 8076797006025431384L);
        b.setLastProperty(19, 8554351085682286636L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 230490923945121510L);
        idField.setIntValue(1);
        b.startSubTable(9, "sessionId").setFirstValues(2, 825722668019612838L);
        OutputBuffer ownerUuidField = b.startSubTable(9, "ownerUuid");
        ownerUuidField.setFirstValues(3, 8362065751662612780L);
        ownerUuidField.beginIndex();
        ownerUuidField.flags = 34848;
        ownerUuidField.setSecondValues(30, 8491228812606584461L);
        b.startSubTable(7, "weight").setFirstValues(4, 9176419748122982461L);
        b.startSubTable(5, "ftp").setFirstValues(5, 1518006298844193869L);
        b.startSubTable(9, "name").setFirstValues(13, 2360089466182350739L);
        b.startSubTable(5, "wbal").setFirstValues(9, 8335817763763125041L);
        b.startSubTable(9, "workoutName").setFirstValues(11, 6483217025816162670L);
        b.startSubTable(9, "workoutType").setFirstValues(14, 2195334988818552144L);
        b.startSubTable(9, "status").setFirstValues(10, 429030919700378667L);
        b.startSubTable(9, "fileName").setFirstValues(15, 1243088373787233637L);
        b.startSubTable(6, "hrThreshold").setFirstValues(6, 2408112583101978820L);
        b.startSubTable(7, "hrMax").setFirstValues(7, 6613641373157189650L);
        b.startSubTable(6, "timestamp").setFirstValues(8, 792760238519202227L);
        b.startSubTable(1, "server").setFirstValues(12, 2690849161434402346L);
        b.finish();
    }

    /**
     * Entity 29. userUuid holds 16, the highest, although it is the second field; the others run
     * from 2 to 15 in line order.
     */
    private static void buildEntityMultiplayerSessionBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("MultiplayerSessionBox");
        b.setIntValue(29, 1920724982267055010L);
        b.setLastProperty(16, 825225163403992685L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5074413126709080874L);
        idField.setIntValue(1);
        b.startSubTable(9, "userUuid").setFirstValues(16, 825225163403992685L);
        b.startSubTable(1, "server").setFirstValues(2, 3467059529503643688L);
        b.startSubTable(1, "client").setFirstValues(3, 1538876274288000462L);
        b.startSubTable(9, "status").setFirstValues(4, 2612166518649180201L);
        b.startSubTable(9, "workoutType").setFirstValues(5, 8110706716041622701L);
        b.startSubTable(1, "privateSession").setFirstValues(6, 6713407837767564553L);
        b.startSubTable(9, "password").setFirstValues(7, 4966499906309359679L);
        b.startSubTable(9, "owner").setFirstValues(8, 1850687493289412347L);
        b.startSubTable(9, "ownerUuid").setFirstValues(9, 2821107062785185771L);
        b.startSubTable(1, "partaker").setFirstValues(10, 4111978513888827525L);
        b.startSubTable(9, "name").setFirstValues(11, 5387768888416729848L);
        b.startSubTable(9, "fileName").setFirstValues(12, 4230779663103046544L);
        b.startSubTable(5, "userMax").setFirstValues(13, 7856541962137665278L);
        b.startSubTable(6, "timestamp").setFirstValues(14, 8317425631600802604L);
        b.startSubTable(9, "sessionId").setFirstValues(15, 24813489287680075L);
        b.finish();
    }

    /**
     * Entity 19. startDate is indexed with flags 32808 and index number 20; timestamp (6) is last.
     */
    private static void buildEntityPerceivedEffortBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("PerceivedEffortBeanBox");
        b.setIntValue(19, 7873952453987837987L);
        b.setLastProperty(6, 5473750420097920426L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 4671500687103797158L);
        idField.setIntValue(1);
        b.startSubTable(9, "uuid").setFirstValues(2, 7677304534187334953L);
        OutputBuffer startDateField = b.startSubTable(6, "startDate");
        startDateField.setFirstValues(3, 2566879702800472519L);
        startDateField.beginIndex();
        startDateField.flags = 32808;
        startDateField.setSecondValues(20, 6930406532943593469L);
        b.startSubTable(5, "effort").setFirstValues(4, 5862386118779278053L);
        b.startSubTable(5, "fatigue").setFirstValues(5, 952497198685210202L);
        b.startSubTable(6, "timestamp").setFirstValues(6, 5473750420097920426L);
        b.finish();
    }

    /**
     * Entity 8. It has the same layout as FtpHistoryBeanBox, with index number 6 instead of 5 and
     * number 4 unused.
     */
    private static void buildEntityPowerProfileBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("PowerProfileBeanBox");
        b.setIntValue(8, 6988051138398939657L);
        b.setLastProperty(5, 2298585104243321447L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 7674283040956153052L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(2, 7871497182907995753L);
        uuidField.beginIndex();
        uuidField.flags = 2080;
        uuidField.setSecondValues(6, 1130032066810541664L);
        b.startSubTable(5, "type").setFirstValues(5, 2298585104243321447L);
        b.startSubTable(6, "timestamp").setFirstValues(3, 4328745121116829961L);
        b.finish();
    }

    /**
     * Entity 21. expirationRacerDate (6) is listed before garminFileReceived (5), and the
     * last-property pair follows it.
     */
    private static void buildEntityPremiumBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("PremiumBox");
        b.setIntValue(21, 1817745237583334687L);
        b.setLastProperty(6, 595266341432423827L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5076909085752159976L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(2, 2610707636755725255L);
        uuidField.beginIndex();
        uuidField.flags = 34848;
        uuidField.setSecondValues(23, 2235356073540509817L);
        b.startSubTable(1, "premium").setFirstValues(3, 742505320867250368L);
        b.startSubTable(6, "expirationBeerDate").setFirstValues(4, 4970796847048493025L);
        b.startSubTable(6, "expirationRacerDate").setFirstValues(6, 595266341432423827L);
        b.startSubTable(6, "garminFileReceived").setFirstValues(5, 5846500117594446835L);
        b.finish();
    }

    /**
     * Entity 9, with no indexed field. parentId (8), parentType (9) and color (10) are listed
     * before 3 to 6, and 2 and 7 are unused. The last-property pair repeats color's pair.
     */
    private static void buildEntityRecordBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("RecordBox");
        b.setIntValue(9, 7898901060431707860L);
        b.setLastProperty(10, 2018962350513385721L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 120121433484609336L);
        idField.setIntValue(1);
        b.startSubTable(6, "parentId").setFirstValues(8, 7536572492408449141L);
        b.startSubTable(5, "parentType").setFirstValues(9, 4810423849005900296L);
        b.startSubTable(5, "color").setFirstValues(10, 2018962350513385721L);
        b.startSubTable(7, "value").setFirstValues(3, 458103078153161428L);
        b.startSubTable(6, "timestamp").setFirstValues(4, 6276429006518514528L);
        b.startSubTable(6, "elapsed").setFirstValues(5, 6212055551465854393L);
        b.startSubTable(7, "wkg").setFirstValues(6, 782151591401054822L);
        b.finish();
    }

    /**
     * Entity 10. timestamp (4) is the highest number and number 3 is unused. uuid's index number
     * is 9.
     */
    private static void buildEntityRecordsBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("RecordsBeanBox");
        b.setIntValue(10, 6214864205714207407L);
        b.setLastProperty(4, 8592830744189559723L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 1371322591634654085L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(2, 3518609110823253556L);
        uuidField.beginIndex();
        uuidField.flags = 2080;
        uuidField.setSecondValues(9, 1580640620048674311L);
        b.startSubTable(6, "timestamp").setFirstValues(4, 8592830744189559723L);
        b.finish();
    }

    /**
     * Entity 11. Properties run from 1 to 31 without a gap and in line order, so stravaExpiredIn
     * is both the last line and the last-property pair.
     */
    private static void buildEntitySettingsBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("SettingsBox");
        b.setIntValue(11, 5686032065225942326L);
        b.setLastProperty(31, 3217902187147999169L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 3827260428949351492L);
        idField.setIntValue(1);
        b.startSubTable(1, "powerMatch").setFirstValues(2, 6017398710221953588L);
        b.startSubTable(1, "autopause").setFirstValues(3, 3340514681084647752L);
        b.startSubTable(1, "smartTarget").setFirstValues(4, 4903118375424523600L);
        b.startSubTable(1, "log").setFirstValues(5, 1258321144941407681L);
        b.startSubTable(1, "driveSync").setFirstValues(6, 3744625879368279083L);
        b.startSubTable(1, "calendarSync").setFirstValues(7, 421976772885419250L);
        b.startSubTable(5, "theme").setFirstValues(8, 8368019273300919686L);
        b.startSubTable(9, "planFile").setFirstValues(9, 2769025664363987358L);
        b.startSubTable(1, "workoutGps").setFirstValues(10, 3945969693267655873L);
        b.startSubTable(9, "planName").setFirstValues(11, 6126497533893206605L);
        b.startSubTable(1, "workoutAsService").setFirstValues(12, 1832383457867916887L);
        b.startSubTable(9, "workoutFields").setFirstValues(13, 5418893355145981129L);
        b.startSubTable(1, "trainerErgOff").setFirstValues(14, 8245455515360719076L);
        b.startSubTable(5, "offsetErg").setFirstValues(15, 563553395494928561L);
        b.startSubTable(5, "offsetGradient").setFirstValues(16, 3565529763904420566L);
        b.startSubTable(1, "hideInfo").setFirstValues(17, 1652219789656217450L);
        b.startSubTable(1, "pipMode").setFirstValues(18, 7579901409174674465L);
        OutputBuffer wheelCircunferenceField = b.startSubTable(7, "wheelCircunference");
        wheelCircunferenceField.setFirstValues(19, 1172304989999792783L);
        // The only field in this entity given setIntValue(2).
        wheelCircunferenceField.setIntValue(2);
        b.startSubTable(1, "uploadAuto").setFirstValues(20, 6128929293204331252L);
        b.startSubTable(6, "planDate").setFirstValues(21, 3357449252779840144L);
        b.startSubTable(6, "latestPlanChange").setFirstValues(22, 3371676295760147142L);
        b.startSubTable(1, "workoutOrientationPortrait").setFirstValues(23, 3940686467557728099L);
        b.startSubTable(1, "trainingSystemHeartRate").setFirstValues(24, 3489351473152672528L);
        b.startSubTable(1, "alarm").setFirstValues(25, 859777279431200480L);
        b.startSubTable(5, "powerAverage").setFirstValues(26, 703375602064737296L);
        b.startSubTable(9, "stravaAuthToken").setFirstValues(27, 5642072419112454558L);
        b.startSubTable(9, "stravaRefreshToken").setFirstValues(28, 2413829362204635588L);
        b.startSubTable(9, "stravaConfigToken").setFirstValues(29, 2527661842406491814L);
        b.startSubTable(6, "stravaExpiredAt").setFirstValues(30, 9222250722129625300L);
        b.startSubTable(6, "stravaExpiredIn").setFirstValues(31, 3217902187147999169L);
        b.finish();
    }

    /**
     * Entity 22. tempoOffset (9) is listed before 4 to 8, and aerobicHrLimit (13) is the highest.
     * userUuid's index number is 24.
     */
    private static void buildEntitySmartTargetBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("SmartTargetBox");
        b.setIntValue(22, 7615301033444440840L);
        b.setLastProperty(13, 6873712345566035985L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 197015453103513215L);
        idField.setIntValue(1);
        OutputBuffer userUuidField = b.startSubTable(9, "userUuid");
        userUuidField.setFirstValues(2, 2214722531495288875L);
        userUuidField.beginIndex();
        userUuidField.flags = 34848;
        userUuidField.setSecondValues(24, 4322125510048182160L);
        b.startSubTable(6, "timestamp").setFirstValues(3, 4913695503513437318L);
        b.startSubTable(5, "tempoOffset").setFirstValues(9, 6200667167409438751L);
        b.startSubTable(5, "anaerobicOffset").setFirstValues(4, 8083908455232834666L);
        b.startSubTable(5, "vo2maxOffset").setFirstValues(5, 7113041660260240432L);
        b.startSubTable(5, "thresholdOffset").setFirstValues(6, 3154630387947961056L);
        b.startSubTable(5, "aerobicOffset").setFirstValues(7, 1909728101554657644L);
        b.startSubTable(5, "neuromuscularOffset").setFirstValues(8, 5709493473879491761L);
        b.startSubTable(5, "tempoHrLimit").setFirstValues(10, 5452489799851438945L);
        b.startSubTable(5, "vo2maxHrLimit").setFirstValues(11, 6222490089921150503L);
        b.startSubTable(5, "thresholdHrLimit").setFirstValues(12, 7494781004309849238L);
        b.startSubTable(5, "aerobicHrLimit").setFirstValues(13, 6873712345566035985L);
        b.finish();
    }

    /**
     * Entity 2. cil (17) and intensityFactor (18) are listed among 5 to 7, and 18 is the highest.
     */
    private static void buildEntityStatisticsBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("StatisticsBeanBox");
        b.setIntValue(2, 4488373303711230734L);
        b.setLastProperty(18, 2228849079416580172L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 6912498692659774499L);
        idField.setIntValue(1);
        b.startSubTable(9, "uuid").setFirstValues(2, 5343516634508642378L);
        b.startSubTable(6, "startDate").setFirstValues(3, 3058626868793710518L);
        b.startSubTable(5, "tss").setFirstValues(4, 3299200992444819918L);
        b.startSubTable(7, "ctl").setFirstValues(5, 347217336842395725L);
        b.startSubTable(7, "cil").setFirstValues(17, 4925607934649309718L);
        b.startSubTable(7, "intensityFactor").setFirstValues(18, 2228849079416580172L);
        b.startSubTable(7, "atl").setFirstValues(6, 8497792421377591965L);
        b.startSubTable(7, "tsb").setFirstValues(7, 4544994533871306373L);
        b.startSubTable(7, "prevCtl").setFirstValues(8, 1112060129995678334L);
        b.startSubTable(7, "prevAtl").setFirstValues(9, 4972547443009937973L);
        b.startSubTable(7, "prevTsb").setFirstValues(10, 5157440735491400207L);
        b.startSubTable(5, "calories").setFirstValues(11, 5847433195105820576L);
        b.startSubTable(5, "ascend").setFirstValues(12, 658655836041455053L);
        b.startSubTable(6, "distance").setFirstValues(13, 8883474249055222018L);
        b.startSubTable(1, "showIt").setFirstValues(14, 8866069841138209526L);
        b.startSubTable(6, "time").setFirstValues(15, 2956527318651951187L);
        b.startSubTable(5, "week").setFirstValues(16, 2807757733550527420L);
        b.finish();
    }

    /**
     * Entity 1. uuid is property 3 with index number 2, while name is property 2. email (37) is
     * the highest, and many numbers between are unused.
     */
    private static void buildEntityUserBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("UserBox");
        b.setIntValue(1, 4055934336825200650L);
        b.setLastProperty(37, 8337421230975664503L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 7329491237972683765L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(3, 4135099211238951374L);
        uuidField.beginIndex();
        uuidField.flags = 34848;
        uuidField.setSecondValues(2, 6408368720409858788L);
        b.startSubTable(9, "planName").setFirstValues(35, 7843814994856316278L);
        b.startSubTable(6, "planDate").setFirstValues(36, 5658235529844792678L);
        b.startSubTable(6, "garminFileReceived").setFirstValues(11, 8639821706925717851L);
        b.startSubTable(9, "language").setFirstValues(14, 438384340461639083L);
        b.startSubTable(5, "ftp").setFirstValues(15, 2165370164018456314L);
        b.startSubTable(6, "stravaId").setFirstValues(16, 3916429844283340199L);
        b.startSubTable(9, "name").setFirstValues(2, 8111189814000796857L);
        b.startSubTable(9, "email").setFirstValues(37, 8337421230975664503L);
        b.startSubTable(9, "googleName").setFirstValues(20, 3391937600940513214L);
        b.startSubTable(5, "age").setFirstValues(23, 4084679623395427028L);
        b.startSubTable(9, "sex").setFirstValues(24, 168104261671056907L);
        b.startSubTable(5, "workoutCounter").setFirstValues(28, 7544601902564287794L);
        b.startSubTable(5, "beer").setFirstValues(29, 3481622940471841924L);
        b.startSubTable(6, "lastChange").setFirstValues(30, 8765640054880830530L);
        b.startSubTable(9, "version").setFirstValues(31, 7359810713962748745L);
        b.startSubTable(1, "dirty").setFirstValues(33, 5087975109311075579L);
        b.finish();
    }

    /**
     * Entity 5. uuid is indexed with flags 2080 and index number 4. timestamp (3) is the highest
     * property.
     */
    private static void buildEntityUserWeekHistoryBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("UserWeekHistoryBox");
        b.setIntValue(5, 5115373937289060003L);
        b.setLastProperty(3, 6159167823798448494L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5685385358699367412L);
        idField.setIntValue(1);
        OutputBuffer uuidField = b.startSubTable(9, "uuid");
        uuidField.setFirstValues(2, 8768865725228789213L);
        uuidField.beginIndex();
        uuidField.flags = 2080;
        uuidField.setSecondValues(4, 5055661206529604526L);
        b.startSubTable(6, "timestamp").setFirstValues(3, 6159167823798448494L);
        b.finish();
    }

    /**
     * Entity 6. planedTime holds 18 and planedTss 16; 15 and 17 are unused.
     */
    private static void buildEntityWeekHistoryBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("WeekHistoryBeanBox");
        b.setIntValue(6, 1950515336160803953L);
        b.setLastProperty(18, 4550058168023673865L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5020588539096334182L);
        idField.setIntValue(1);
        b.startSubTable(6, "userWeekHistoryId").setFirstValues(2, 7523542907831561602L);
        b.startSubTable(6, "timestamp").setFirstValues(3, 5942883002245895199L);
        b.startSubTable(6, "datetime").setFirstValues(4, 7062003357581963112L);
        b.startSubTable(6, "time").setFirstValues(5, 8237342328328158358L);
        b.startSubTable(5, "ctl").setFirstValues(6, 70966918728946868L);
        b.startSubTable(5, "atl").setFirstValues(7, 7945439905880065286L);
        b.startSubTable(5, "tss").setFirstValues(8, 3688782873851178236L);
        b.startSubTable(5, "hrTss").setFirstValues(9, 4331996808779540816L);
        b.startSubTable(5, "tsb").setFirstValues(10, 4869388582602716770L);
        b.startSubTable(5, "calories").setFirstValues(11, 6157432628138021983L);
        b.startSubTable(6, "distance").setFirstValues(12, 77536901119862918L);
        b.startSubTable(5, "ascend").setFirstValues(13, 1532795176516571878L);
        b.startSubTable(9, "comments").setFirstValues(14, 512375169663569535L);
        b.startSubTable(6, "planedTime").setFirstValues(18, 4550058168023673865L);
        b.startSubTable(5, "planedTss").setFirstValues(16, 2277496373785221443L);
        b.finish();
    }

    /**
     * Entity 23. system holds 25, the highest, which is also absolutePath's index number. This is
     * a second case of the two sequences sharing a value.
     */
    private static void buildEntityWorkoutBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("WorkoutBox");
        b.setIntValue(23, 4803478273027018766L);
        b.setLastProperty(25, 6427346343707641301L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 967534124553084712L);
        idField.setIntValue(1);
        OutputBuffer absolutePathField = b.startSubTable(9, "absolutePath");
        absolutePathField.setFirstValues(2, 4458735829660145160L);
        absolutePathField.beginIndex();
        absolutePathField.flags = 34848;
        absolutePathField.setSecondValues(25, 8596740582258810666L);
        b.startSubTable(9, "fileName").setFirstValues(3, 1871622223304771862L);
        b.startSubTable(9, "name").setFirstValues(4, 3466930576165372032L);
        b.startSubTable(9, "tags").setFirstValues(23, 6825644070042136933L);
        b.startSubTable(9, "author").setFirstValues(20, 2941446192005346605L);
        b.startSubTable(6, "timestamp").setFirstValues(5, 376878368531689245L);
        b.startSubTable(1, "custom").setFirstValues(6, 1931414299749532329L);
        b.startSubTable(1, "outdoor").setFirstValues(7, 7828922973583462827L);
        b.startSubTable(1, "multiVin").setFirstValues(22, 3268529939126303321L);
        b.startSubTable(1, "spinning").setFirstValues(8, 4563789078886391730L);
        b.startSubTable(1, "swimming").setFirstValues(9, 6145543009304441915L);
        b.startSubTable(1, "altimetry").setFirstValues(10, 5561854311467965158L);
        b.startSubTable(9, "type").setFirstValues(11, 3172426662496306087L);
        b.startSubTable(9, "sport").setFirstValues(12, 7856516209281416423L);
        b.startSubTable(7, "estimatedIf").setFirstValues(13, 656806803736560079L);
        b.startSubTable(5, "tss").setFirstValues(14, 7997339718978321056L);
        b.startSubTable(6, "time").setFirstValues(15, 7330590706956431268L);
        b.startSubTable(1, "shared").setFirstValues(16, 5337755263417391754L);
        b.startSubTable(1, "favorite").setFirstValues(17, 1718263726153337649L);
        b.startSubTable(5, "estimatedNp").setFirstValues(18, 8934368169246630746L);
        b.startSubTable(9, "uuid").setFirstValues(19, 3238563765454943399L);
        b.startSubTable(9, "system").setFirstValues(25, 6427346343707641301L);
        b.startSubTable(9, "authorUuid").setFirstValues(21, 7205154652595700891L);
        b.finish();
    }

    /**
     * Entity 26, with wbal (84) the highest; 2 and 76 are unused. Numbers 26 to 84 are listed
     * before 3 to 25.
     */
    private static void buildEntityWpmBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("WpmBox");
        b.setIntValue(26, 3413555023699616117L);
        b.setLastProperty(84, 4430398623511185947L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5213139190067596799L);
        idField.setIntValue(1);
        b.startSubTable(1, "disableGps").setFirstValues(26, 6924505325957378465L);
        b.startSubTable(6, "elapsepLap").setFirstValues(27, 6884331711224196399L);
        b.startSubTable(1, "resumed").setFirstValues(28, 2075142689375366102L);
        b.startSubTable(1, "timeRunning").setFirstValues(29, 5043107229451741286L);
        b.startSubTable(6, "startTime").setFirstValues(30, 8547284962195193896L);
        b.startSubTable(6, "endTime").setFirstValues(31, 8686199263035767701L);
        b.startSubTable(6, "mTimeLeft").setFirstValues(32, 4073060954352067676L);
        b.startSubTable(5, "mTarget").setFirstValues(33, 9196853220633670446L);
        b.startSubTable(8, "accumulativePower").setFirstValues(34, 3714479019196234825L);
        b.startSubTable(7, "accumulativeFat").setFirstValues(71, 3439871873091045230L);
        b.startSubTable(7, "tune").setFirstValues(81, 1922638656767788574L);
        b.startSubTable(7, "accumulativeCh").setFirstValues(72, 686087146311810426L);
        b.startSubTable(7, "accumulativeProt").setFirstValues(73, 1344576066493367532L);
        b.startSubTable(5, "mInterval").setFirstValues(35, 8309317639477393445L);
        b.startSubTable(1, "raisePowerApply").setFirstValues(36, 3487289646598669428L);
        b.startSubTable(6, "pauseOffset").setFirstValues(37, 3055032922795832398L);
        b.startSubTable(6, "pauseLapOffset").setFirstValues(38, 4504299947053285303L);
        b.startSubTable(5, "mColor").setFirstValues(39, 9063819833405928001L);
        b.startSubTable(5, "fallingDownPower").setFirstValues(40, 8940615915055850859L);
        b.startSubTable(6, "testMaxTarget").setFirstValues(41, 1605973932789701143L);
        b.startSubTable(6, "testIntervalSecondsSpent").setFirstValues(42, 1711591204834324846L);
        b.startSubTable(5, "mCircularSeekBarProgress").setFirstValues(43, 6263176209176630094L);
        b.startSubTable(6, "sessionLenght").setFirstValues(44, 6303587715796952260L);
        b.startSubTable(6, "lineTimePointer").setFirstValues(45, 8289581228901830857L);
        b.startSubTable(5, "ftp").setFirstValues(46, 1697078931188974607L);
        b.startSubTable(1, "finalizeTest").setFirstValues(47, 406619084009746806L);
        b.startSubTable(1, "isHr").setFirstValues(83, 8074200661868681035L);
        b.startSubTable(7, "flatten").setFirstValues(48, 2391196700757418832L);
        b.startSubTable(1, "videoMuted").setFirstValues(80, 4380132204331361931L);
        b.startSubTable(8, "mDistanceLeft").setFirstValues(49, 890901724862093464L);
        b.startSubTable(8, "mAscendInterval").setFirstValues(50, 6323536507239511679L);
        b.startSubTable(8, "mTargetGrade").setFirstValues(51, 4677309267235653857L);
        b.startSubTable(8, "tickAscend").setFirstValues(52, 2892154236594033642L);
        b.startSubTable(6, "mAscend").setFirstValues(53, 643136499490562053L);
        b.startSubTable(6, "mDescend").setFirstValues(54, 6533295025380751154L);
        b.startSubTable(7, "mElevation").setFirstValues(55, 7986129046968173177L);
        b.startSubTable(6, "elapsedDistance").setFirstValues(56, 2065415349825312942L);
        b.startSubTable(6, "elapsedVirtualDistance").setFirstValues(74, 8442755488845188715L);
        b.startSubTable(6, "distanceOffset").setFirstValues(70, 2317556808489097685L);
        b.startSubTable(6, "timeOffset").setFirstValues(75, 6110714023839651894L);
        b.startSubTable(9, "name").setFirstValues(57, 5510996871241984466L);
        b.startSubTable(9, "sport").setFirstValues(82, 4924704022311876543L);
        b.startSubTable(9, "mFileName").setFirstValues(58, 7826775997104720002L);
        b.startSubTable(5, "mType").setFirstValues(59, 7340175000490447906L);
        b.startSubTable(6, "startIntervalTime").setFirstValues(60, 4136558068705213842L);
        b.startSubTable(1, "mErg").setFirstValues(61, 1450070003926933698L);
        b.startSubTable(6, "absoluteStartTime").setFirstValues(62, 7774686539394887078L);
        b.startSubTable(1, "lz2").setFirstValues(63, 5181866983405836919L);
        b.startSubTable(1, "lz4").setFirstValues(64, 7368642936959398321L);
        b.startSubTable(1, "lz3").setFirstValues(65, 3551474006094489752L);
        b.startSubTable(1, "lz1").setFirstValues(66, 4662899649973828313L);
        b.startSubTable(1, "autopause").setFirstValues(67, 1322699787418750652L);
        b.startSubTable(1, "cadenceSeriesApply").setFirstValues(68, 9068500590108001124L);
        b.startSubTable(5, "cz2").setFirstValues(3, 2503753648199512570L);
        b.startSubTable(5, "cz3").setFirstValues(4, 1586652731334267894L);
        b.startSubTable(5, "cz4").setFirstValues(5, 6974572219359359692L);
        b.startSubTable(5, "hr2").setFirstValues(6, 8724955364491821317L);
        b.startSubTable(5, "hr3").setFirstValues(7, 1372077357054744709L);
        b.startSubTable(5, "hr4").setFirstValues(8, 7243357627468177685L);
        b.startSubTable(5, "cad2").setFirstValues(9, 5607995290196895167L);
        b.startSubTable(5, "cad3").setFirstValues(10, 6527252022951607802L);
        b.startSubTable(5, "cad4").setFirstValues(11, 8160951440352525004L);
        b.startSubTable(5, "rpe").setFirstValues(12, 710456431953986539L);
        b.startSubTable(5, "hrr").setFirstValues(13, 4618949864104482859L);
        b.startSubTable(5, "hrMax").setFirstValues(14, 3524679009176175619L);
        b.startSubTable(5, "p2").setFirstValues(15, 5299399318430440821L);
        b.startSubTable(5, "p3").setFirstValues(16, 5757297608567432706L);
        b.startSubTable(5, "p4").setFirstValues(17, 6324467195954406757L);
        b.startSubTable(5, "userFtp").setFirstValues(18, 1022200754090889999L);
        b.startSubTable(7, "userWeight").setFirstValues(19, 3007363491082616844L);
        b.startSubTable(5, "userHrMax").setFirstValues(20, 4234494283611219721L);
        b.startSubTable(5, "userHrThreshold").setFirstValues(21, 7161482105234066534L);
        b.startSubTable(6, "timeCreated").setFirstValues(22, 8065004075994052324L);
        b.startSubTable(5, "hrTss").setFirstValues(23, 2945817477694604876L);
        b.startSubTable(5, "tss").setFirstValues(24, 8585716652585803732L);
        b.startSubTable(1, "lamberData").setFirstValues(25, 7804520544177311613L);
        b.startSubTable(1, "vinappTVSession").setFirstValues(77, 4021237829990891501L);
        b.startSubTable(1, "cadenceSeriesEnabled").setFirstValues(69, 4438454987635339871L);
        b.startSubTable(7, "videoTime").setFirstValues(78, 4294293777504602007L);
        b.startSubTable(9, "videoId").setFirstValues(79, 4622692196398729639L);
        b.startSubTable(5, "wbal").setFirstValues(84, 4430398623511185947L);
        b.finish();
    }

    /**
     * Entity 30. bikeTheWorld (9) is the highest, and it is listed before title (4) and url (5).
     */
    private static void buildEntityYoutubeVideoBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("YoutubeVideoBox");
        b.setIntValue(30, 6171045327768240338L);
        b.setLastProperty(9, 8394174165048220694L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 458211840479220735L);
        idField.setIntValue(1);
        b.startSubTable(9, "userUuid").setFirstValues(2, 2389711092047715929L);
        b.startSubTable(6, "timeCreated").setFirstValues(3, 2357491605384411406L);
        b.startSubTable(6, "timestamp").setFirstValues(6, 3208150333060110630L);
        b.startSubTable(1, "vinappTV").setFirstValues(7, 2830628295859487122L);
        b.startSubTable(1, "bikeTheWorld").setFirstValues(9, 8394174165048220694L);
        b.startSubTable(9, "title").setFirstValues(4, 3747483544879162821L);
        b.startSubTable(9, "url").setFirstValues(5, 3243775083884290334L);
        b.finish();
    }

    /**
     * Entity 17. parentId is indexed with flags 8 and index number 16; hrValue (6) is last.
     */
    private static void buildEntityZoneBeanBox(BufferWriter wr) {
        MessageBuilder2 b = wr.createTable("ZoneBeanBox");
        b.setIntValue(17, 926351031753772575L);
        b.setLastProperty(6, 8256538251279929629L);
        b.markFlagged();
        OutputBuffer idField = b.startSubTable(6, "id");
        idField.setFirstValues(1, 5242417329829188428L);
        idField.setIntValue(1);
        OutputBuffer parentIdField = b.startSubTable(6, "parentId");
        parentIdField.setFirstValues(2, 5832797947130600633L);
        parentIdField.beginIndex();
        parentIdField.flags = 8;
        parentIdField.setSecondValues(16, 1053531790244663979L);
        b.startSubTable(5, "zone").setFirstValues(3, 8046624398405077984L);
        b.startSubTable(7, "powerValue").setFirstValues(4, 8010177168828515132L);
        b.startSubTable(7, "speedValue").setFirstValues(5, 8415142609216361964L);
        b.startSubTable(7, "hrValue").setFirstValues(6, 8256538251279929629L);
        b.finish();
    }

    /**
     * Each call runs getModel again to rebuild the model bytes, then registers one descriptor per
     * entity. This list follows the same alphabetical order as the build calls in getModel, so an
     * entity added to one list also goes in the other.
     */
    public static MyObjectBoxBuilder builder() {
        MyObjectBoxBuilder ob = new MyObjectBoxBuilder(getModel());
        ob.addEntity(ActivityBox_.__INSTANCE);
        ob.addEntity(ActivityPowerProfileBox_.__INSTANCE);
        ob.addEntity(AltimetryBox_.__INSTANCE);
        ob.addEntity(CoachViewBox_.__INSTANCE);
        ob.addEntity(FitInstantBox_.__INSTANCE);
        ob.addEntity(FtpHistoryBeanBox_.__INSTANCE);
        ob.addEntity(IntervalsEventBox_.__INSTANCE);
        ob.addEntity(KddBox_.__INSTANCE);
        ob.addEntity(LambertBox_.__INSTANCE);
        ob.addEntity(LineDataBox_.__INSTANCE);
        ob.addEntity(MultiplayerInstantBox_.__INSTANCE);
        ob.addEntity(MultiplayerPartakerBox_.__INSTANCE);
        ob.addEntity(MultiplayerSessionBox_.__INSTANCE);
        ob.addEntity(PerceivedEffortBeanBox_.__INSTANCE);
        ob.addEntity(PowerProfileBeanBox_.__INSTANCE);
        ob.addEntity(PremiumBox_.__INSTANCE);
        ob.addEntity(RecordBox_.__INSTANCE);
        ob.addEntity(RecordsBeanBox_.__INSTANCE);
        ob.addEntity(SettingsBox_.__INSTANCE);
        ob.addEntity(SmartTargetBox_.__INSTANCE);
        ob.addEntity(StatisticsBeanBox_.__INSTANCE);
        ob.addEntity(UserBox_.__INSTANCE);
        ob.addEntity(UserWeekHistoryBox_.__INSTANCE);
        ob.addEntity(WeekHistoryBeanBox_.__INSTANCE);
        ob.addEntity(WorkoutBox_.__INSTANCE);
        ob.addEntity(WpmBox_.__INSTANCE);
        ob.addEntity(YoutubeVideoBox_.__INSTANCE);
        ob.addEntity(ZoneBeanBox_.__INSTANCE);
        return ob;
    }

    /**
     * Writes every entity into one shared writer, then adds a closing table that holds the
     * "default" string, the entity offsets and the three number pairs set first. It returns the
     * finished bytes.
     */
    private static byte[] getModel() {
        BufferWriter writer = new BufferWriter();
        // Must equal the highest entity pair among the build methods: CoachViewBox's 32 and its
        // long.
        writer.primaryIndex = 32;
        writer.primaryValue = 3591920196030515650L;
        // Must equal the highest index pair: FitInstantBox's key field, 32 and its long.
        writer.secondaryIndex = 32;
        writer.secondaryValue = 3784463953228211849L;
        writer.tertiaryIndex = 0;
        writer.tertiaryValue = 0L;
        // Same order as the descriptors added in builder().
        buildEntityActivityBox(writer);
        buildEntityActivityPowerProfileBox(writer);
        buildEntityAltimetryBox(writer);
        buildEntityCoachViewBox(writer);
        buildEntityFitInstantBox(writer);
        buildEntityFtpHistoryBeanBox(writer);
        buildEntityIntervalsEventBox(writer);
        buildEntityKddBox(writer);
        buildEntityLambertBox(writer);
        buildEntityLineDataBox(writer);
        buildEntityMultiplayerInstantBox(writer);
        buildEntityMultiplayerPartakerBox(writer);
        buildEntityMultiplayerSessionBox(writer);
        buildEntityPerceivedEffortBeanBox(writer);
        buildEntityPowerProfileBeanBox(writer);
        buildEntityPremiumBox(writer);
        buildEntityRecordBox(writer);
        buildEntityRecordsBeanBox(writer);
        buildEntitySettingsBox(writer);
        buildEntitySmartTargetBox(writer);
        buildEntityStatisticsBeanBox(writer);
        buildEntityUserBox(writer);
        buildEntityUserWeekHistoryBox(writer);
        buildEntityWeekHistoryBeanBox(writer);
        buildEntityWorkoutBox(writer);
        buildEntityWpmBox(writer);
        buildEntityYoutubeVideoBox(writer);
        buildEntityZoneBeanBox(writer);
        FlatBufferBuilder builder = writer.builder;
        // The "default" string and the vector of table offsets are both written before the closing
        // table calls that take their offsets.
        int head = builder.e("default");
        int modelEntities = writer.writeTableOffsets(writer.tableOffsets);
        builder.l(9);
        builder.b(1, head);
        // (int) 2L is plain 2.
        builder.a(0, (int) 2L);
        boolean nested = builder.nested;
        builder.h(8, 0);
        // space is lowered by 8 before the write, so the long 1 lands at the new space and
        // everything written so far lies at or above it.
        builder.bb.putLong(builder.space -= 8, 1L);
        builder.k(2);
        builder.b(3, modelEntities);
        // All three index fields are assigned above, so each of these three blocks runs in this
        // method. The null checks only matter if an assignment is dropped.
        Integer primaryIndex = writer.primaryIndex;
        if (primaryIndex != null) {
            builder.d(4, PowerProfileUtils.createIdUid(builder, primaryIndex.intValue(), writer.primaryValue));
        }
        Integer readUidIndex = writer.secondaryIndex;
        if (readUidIndex != null) {
            builder.d(5, PowerProfileUtils.createIdUid(builder, readUidIndex.intValue(), writer.secondaryValue));
        }
        Integer readUidDuplicateIndex = writer.tertiaryIndex;
        if (readUidDuplicateIndex != null) {
            builder.d(7, PowerProfileUtils.createIdUid(builder, readUidDuplicateIndex.intValue(), writer.tertiaryValue));
        }
        int defaultOffset = builder.f();
        builder.h(builder.minalign, 4);
        builder.h(4, 0);
        builder.i(builder.g() - defaultOffset + 4);
        ((Buffer) builder.bb).position(builder.space);
        // finished is set before the bytes are taken out of the builder.
        builder.finished = true;
        return builder.j();
    }

}
