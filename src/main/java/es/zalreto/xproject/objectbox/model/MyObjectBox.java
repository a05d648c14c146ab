/*
 * Assembles the schema of an ObjectBox store and hands it to a store builder. Twenty-eight private
 * methods each describe one entity on a shared ModelBuilder. getModel writes three model-wide
 * pairs, then runs those methods in alphabetical order and finishes the writer into bytes. builder
 * calls getModel and registers the matching descriptors in the same order. No field holds state
 * between calls, so each builder() call assembles the model anew. Each entity method follows one
 * sequence: open the entity, set its own pair and its last-property pair, set entity flags, list
 * the properties, then close the entity.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Describes every stored entity and its properties as pairs of a number and a long, and packs them
 * into one byte array. builder() passes that array, plus one descriptor object per entity, to
 * BoxStoreBuilder.
 */
public class MyObjectBox {
    /**
     * Writes the ActivityBox entity onto the shared writer wr. It lists thirteen properties whose
     * numbers are 1, 3, 5 to 13, 15 and 16, so 2, 4 and 14 are absent. The order of the property
     * calls does not follow those numbers.
     */
    private static void buildEntityActivityBox(ModelBuilder wr) {
        // The returned EntityBuilder b carries every later call in this method, so all properties
        // below attach to ActivityBox until entityDone.
        ModelBuilder.EntityBuilder b = wr.entity("ActivityBox");
        // The entity id(..) takes the entity's number and long. Entity numbers are
        // unique across the model and run from 1 to 32, with 3, 4, 15 and 31 unused.
        b.id(13, 3743386859509724926L);
        // The last-property pair is no smaller than any property number listed below. Here it
        // repeats the externalId pair exactly: number 16 with the same long.
        b.lastPropertyId(16, 6438107572998323538L);
        // Every entity calls flags(1) right after its last-property pair and before its first
        // property.
        b.flags(1);
        // id is property 1 in every entity, and it is the only field given flags(1).
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 6919639535427979612L);
        idField.flags(1);
        // userUuid is listed second but carries number 9. A property's place in this list and its
        // number are independent.
        b.property("userUuid", 9).id(9, 2068579358556650020L);
        ModelBuilder.PropertyBuilder fileNameField = b.property("fileName", 9);
        // Only properties that need flags or an index are kept in a local variable. The rest use
        // the chained property(..).id(..) form and drop the returned builder.
        fileNameField.id(3, 3047227236697394267L);
        // Every indexed field follows the same order: id, flags, then
        // indexId. The second pair holds an index number and long from a sequence shared
        // by all entities; here it is 12.
        fileNameField.flags(34848);
        fileNameField.indexId(12, 1112261953824645948L);
        // timestamp and timeCreated take consecutive numbers 5 and 6, and both use type code 6.
        b.property("timestamp", 6).id(5, 95570872287880318L);
        b.property("timeCreated", 6).id(6, 538228767138106934L);
        ModelBuilder.PropertyBuilder garminIdField = b.property("garminID", 6);
        garminIdField.id(7, 7839807644519532187L);
        // garminID and stravaID take flags(2). So do several AltimetryBox fields and
        // SettingsBox's wheelCircunference.
        garminIdField.flags(2);
        ModelBuilder.PropertyBuilder stravaIdField = b.property("stravaID", 6);
        stravaIdField.id(8, 8190321486697309560L);
        stravaIdField.flags(2);
        // intervalsId (15) and externalId (16) hold the two highest numbers in this entity, which
        // is why the last-property pair above names 16.
        b.property("intervalsId", 9).id(15, 536091820735397057L);
        b.property("externalId", 9).id(16, 6438107572998323538L);
        b.property("source", 9).id(11, 718011238227811068L);
        b.property("fit", 9).id(10, 344217602758253003L);
        // powerProfile and zones both use type code 1 and take numbers 12 and 13, following source
        // (11) and fit (10).
        b.property("powerProfile", 1).id(12, 2699172458099415044L);
        b.property("zones", 1).id(13, 1468844592639123935L);
        // Closes ActivityBox on wr. getModel calls the next entity method straight after, and that
        // method opens a new entity on the same writer.
        b.entityDone();
    }

    /**
     * Writes ActivityPowerProfileBox with four properties numbered 1 to 4 and no gaps. Its
     * last-property pair repeats elapsed's pair (4).
     */
    private static void buildEntityActivityPowerProfileBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("ActivityPowerProfileBox");
        b.id(16, 9127227606519376854L);
        b.lastPropertyId(4, 1416029012216376722L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 9055291538648545458L);
        idField.flags(1);
        // parentId is one of only two fields in the model given flags(8). The other is
        // ZoneBeanBox's parentId, which is built the same way with type code 6, flags(8) and an
        // index.
        ModelBuilder.PropertyBuilder parentIdField = b.property("parentId", 6);
        parentIdField.id(2, 7626626476974221532L);
        parentIdField.flags(8);
        // Index number 15 here and 16 in ZoneBeanBox are consecutive in the shared index sequence.
        parentIdField.indexId(15, 4269683883032707310L);
        b.property("value", 7).id(3, 3143899366574975846L);
        b.property("elapsed", 6).id(4, 1416029012216376722L);
        b.entityDone();
    }

    /**
     * Writes AltimetryBox with nineteen properties numbered 1 to 4 and 6 to 20, so number 5 is
     * absent. It has one index, on absolutePath.
     */
    private static void buildEntityAltimetryBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("AltimetryBox");
        b.id(24, 4769156198699685515L);
        b.lastPropertyId(20, 1131865797267203526L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5584846652745715449L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder absolutePathField = b.property("absolutePath", 9);
        // absolutePath is listed right after id but carries the highest number, 20. The
        // last-property pair above repeats that pair.
        absolutePathField.id(20, 1131865797267203526L);
        absolutePathField.flags(34848);
        // Index number 27 is the second highest in the model. Only IntervalsEventBox (28),
        // MultiplayerPartakerBox (30) and FitInstantBox (32) are higher.
        absolutePathField.indexId(27, 4745568255004416427L);
        b.property("fileName", 9).id(2, 350477806269279621L);
        b.property("name", 9).id(3, 4516781191500405469L);
        b.property("author", 9).id(4, 5837047997254520205L);
        b.property("uuid", 9).id(6, 4911264988725024119L);
        b.property("authorUuid", 9).id(7, 1881834406860228809L);
        b.property("gpx", 9).id(8, 8990460881077050410L);
        // The five AltimetryBox fields with flags(2) are elevation, density, descend, distance and
        // time. Each gets id, then flags, and none gets an index.
        ModelBuilder.PropertyBuilder elevationField = b.property("elevation", 6);
        elevationField.id(9, 5399096844729381774L);
        elevationField.flags(2);
        // density uses type code 8 while its neighbours use 6. The code is chosen per field, not
        // per group.
        ModelBuilder.PropertyBuilder densityField = b.property("density", 8);
        densityField.id(10, 8232552960612114237L);
        densityField.flags(2);
        ModelBuilder.PropertyBuilder descendField = b.property("descend", 6);
        descendField.id(11, 2055893015325072744L);
        descendField.flags(2);
        ModelBuilder.PropertyBuilder distanceField = b.property("distance", 6);
        distanceField.id(12, 7618303200684881701L);
        distanceField.flags(2);
        b.property("elapsedTime", 9).id(13, 7059195921663541843L);
        b.property("vinappTv", 1).id(14, 6739488509360397981L);
        b.property("vinappTvLink", 9).id(15, 2684506725397122058L);
        // maxElevation and minElevation use type code 5, while elevation uses code 6 and carries
        // flags(2). Related names do not share a code.
        b.property("maxElevation", 5).id(16, 583041096173676279L);
        b.property("minElevation", 5).id(17, 6500281455628330151L);
        b.property("type", 9).id(18, 8851048601417808251L);
        ModelBuilder.PropertyBuilder timeField = b.property("time", 6);
        timeField.id(19, 7333700731061950602L);
        timeField.flags(2);
        b.entityDone();
    }

    /**
     * Writes CoachViewBox. It has eleven properties numbered 1 to 11 with no gaps and no index.
     * Its entity number, 32, is the highest in the model.
     */
    private static void buildEntityCoachViewBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("CoachViewBox");
        // getModel's lastEntityId repeats this pair exactly: 32 with the same long.
        b.id(32, 3591920196030515650L);
        b.lastPropertyId(11, 8796205361670643890L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 1304050626629589642L);
        idField.flags(1);
        b.property("uuid", 9).id(2, 4501866133729747487L);
        b.property("name", 9).id(3, 1764567949064374080L);
        b.property("googleName", 9).id(4, 5251342130831839253L);
        b.property("planName", 9).id(5, 2663060136844887906L);
        b.property("planFile", 9).id(6, 73110761053270265L);
        b.property("planDate", 6).id(7, 4191708022202538542L);
        // ctl, cil, atl and tsb use type code 7 here and in StatisticsBeanBox. WeekHistoryBeanBox
        // gives ctl, atl and tsb code 5 instead.
        b.property("ctl", 7).id(8, 1189649291297131700L);
        b.property("cil", 7).id(9, 8749622409404274747L);
        b.property("atl", 7).id(10, 4427359358836185176L);
        b.property("tsb", 7).id(11, 8796205361670643890L);
        b.entityDone();
    }

    /**
     * Writes FitInstantBox. It has twenty-one properties that use every number from 1 to 21,
     * listed out of numeric order: temperature (19) follows hr (6), and wbal (21) follows power
     * (8).
     */
    private static void buildEntityFitInstantBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("FitInstantBox");
        b.id(12, 8918748146276035175L);
        b.lastPropertyId(21, 8317636574568332620L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 8107770429562193928L);
        idField.flags(1);
        // altitude, latitude and longitude use type code 8, the same code KddBox uses for its
        // latitude and longitude.
        b.property("altitude", 8).id(2, 1661834412053663016L);
        b.property("latitude", 8).id(3, 2405131901656123154L);
        b.property("longitude", 8).id(4, 4629825672672249734L);
        b.property("elapsedSeconds", 6).id(5, 6726310687822112399L);
        b.property("hr", 5).id(6, 7128853007530298024L);
        b.property("temperature", 5).id(19, 1516838470584013621L);
        b.property("cadence", 5).id(7, 3842297414103384921L);
        b.property("power", 5).id(8, 303148722647354802L);
        // wbal takes the highest number, 21, which the last-property pair repeats, even though it
        // sits mid-list.
        b.property("wbal", 5).id(21, 8317636574568332620L);
        b.property("speed", 7).id(9, 7293500727024139812L);
        b.property("mrrValues", 9).id(18, 1805567762334835005L);
        b.property("timestamp", 6).id(10, 5154550592390769844L);
        b.property("type", 9).id(11, 320339473807840587L);
        // key is the only field here with flags or an index. It takes flags(34848), the value used
        // by nine indexed fields that all have type code 9.
        ModelBuilder.PropertyBuilder keyField = b.property("key", 9);
        keyField.id(20, 1867362202242912595L);
        keyField.flags(34848);
        // Index 32 is the highest index number in the model. getModel's lastIndexId repeats this
        // pair: 32 with the same long.
        keyField.indexId(32, 3784463953228211849L);
        b.property("rightPedalPowerPercentage", 7).id(12, 4334470109053217641L);
        b.property("leftPedalPowerPercentage", 7).id(13, 4431835012000154289L);
        b.property("rightTorqueEffectiveness", 7).id(14, 985306521688860343L);
        b.property("leftTorqueEffectiveness", 7).id(15, 9042401387890871438L);
        b.property("leftOrCombinedPedalSmoothness", 7).id(16, 1914824278753196440L);
        b.property("rightPedalSmoothness", 7).id(17, 8971139963625448812L);
        b.entityDone();
    }

    /**
     * Writes FtpHistoryBeanBox with four properties numbered 1, 2, 3 and 5, so 4 is absent. The
     * last-property pair (5) matches type.
     */
    private static void buildEntityFtpHistoryBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("FtpHistoryBeanBox");
        b.id(7, 3546848078402681783L);
        b.lastPropertyId(5, 4458818893198573978L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 1349942853448977267L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(2, 2906880265877438117L);
        // flags(2080) appears only on the uuid field, type code 9, of four entities: this one,
        // PowerProfileBeanBox, RecordsBeanBox and UserWeekHistoryBox. Every other indexed code-9
        // field uses 34848.
        uuidField.flags(2080);
        uuidField.indexId(5, 2910636872742747765L);
        b.property("type", 5).id(5, 4458818893198573978L);
        b.property("timestamp", 6).id(3, 3923340613305756498L);
        b.entityDone();
    }

    /**
     * Writes IntervalsEventBox with six properties numbered 1 to 6 and one index, on intervalsId.
     */
    private static void buildEntityIntervalsEventBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("IntervalsEventBox");
        b.id(25, 4237122294797947625L);
        b.lastPropertyId(6, 3944166133659089495L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 2799633090045834110L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder intervalsIdField = b.property("intervalsId", 6);
        intervalsIdField.id(2, 4368338185778930046L);
        // flags(32808) appears only on three type-code-6 fields: intervalsId here, LambertBox's
        // timeCreated and PerceivedEffortBeanBox's startDate. Each is followed by an index.
        intervalsIdField.flags(32808);
        intervalsIdField.indexId(28, 935235903573567695L);
        b.property("startDate", 6).id(3, 5632634111317918966L);
        b.property("timestamp", 6).id(4, 552505276076866166L);
        b.property("uuid", 9).id(5, 2857726219249042156L);
        b.property("fileName", 9).id(6, 3944166133659089495L);
        b.entityDone();
    }

    /**
     * Writes KddBox with seven properties numbered 1, 2, 5, 6, 7, 10 and 11. The last-property
     * pair says 13, higher than any listed number. That shows the pair bounds the property numbers
     * and need not name a listed property.
     */
    private static void buildEntityKddBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("KddBox");
        b.id(18, 1694369081454281115L);
        b.lastPropertyId(13, 4540058148239979211L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 1165154703195880106L);
        idField.flags(1);
        b.property("creator", 9).id(2, 2580440902060445469L);
        // uuid takes number 5, flags(34848) and index 17, in the same id, flags, indexId order as
        // every other indexed field.
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(5, 5850408492958016931L);
        uuidField.flags(34848);
        uuidField.indexId(17, 3356342356973506438L);
        b.property("datetime", 6).id(6, 2967871691673510676L);
        b.property("timestamp", 6).id(7, 7291532474138126645L);
        b.property("latitude", 8).id(10, 3343664604345626597L);
        b.property("longitude", 8).id(11, 3152448381695442378L);
        b.entityDone();
    }

    /**
     * Writes LambertBox with twenty-four properties numbered 1 to 13 and 18 to 28, so 14 to 17 are
     * absent. The last-property pair (28) matches hrTss.
     */
    private static void buildEntityLambertBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("LambertBox");
        b.id(20, 1331966366344659410L);
        b.lastPropertyId(28, 1475492637539715287L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 3135483796189211181L);
        idField.flags(1);
        b.property("userUuid", 9).id(2, 5791879767735346933L);
        ModelBuilder.PropertyBuilder timeCreatedField = b.property("timeCreated", 6);
        // timeCreated is listed third but numbered 26. It is the entity's only indexed field, with
        // index number 22.
        timeCreatedField.id(26, 6783758724295090957L);
        timeCreatedField.flags(32808);
        timeCreatedField.indexId(22, 2257811522066035849L);
        // cz2 through hrr reuse the names and numbers 3 to 13 found in WpmBox, each with a
        // different long. From hrMax on the numbers diverge: hrMax is 18 here but 14 in WpmBox.
        b.property("cz2", 5).id(3, 3676369563644168208L);
        b.property("cz3", 5).id(4, 7542243842999033224L);
        b.property("cz4", 5).id(5, 9032419799572998783L);
        b.property("hr2", 5).id(6, 6249995867870621955L);
        b.property("hr3", 5).id(7, 7039892569650156526L);
        b.property("hr4", 5).id(8, 1698418507441270887L);
        b.property("cad2", 5).id(9, 504473477505147334L);
        b.property("cad3", 5).id(10, 181618976583632716L);
        b.property("cad4", 5).id(11, 7243199755376853659L);
        b.property("rpe", 5).id(12, 4653921454323726629L);
        b.property("hrr", 5).id(13, 8669949929826934105L);
        b.property("hrMax", 5).id(18, 4318098774867761992L);
        b.property("p2", 5).id(19, 3950713282009373559L);
        b.property("p3", 5).id(20, 2052613648167768519L);
        b.property("p4", 5).id(21, 504926856569469046L);
        b.property("userFtp", 5).id(22, 9215159858725173047L);
        // userWeight is the only type-code-7 field in LambertBox. Every other non-id field except
        // userUuid and timeCreated uses code 5.
        b.property("userWeight", 7).id(23, 2456175809079695117L);
        b.property("userHrMax", 5).id(24, 7576681950615955618L);
        b.property("userHrThreshold", 5).id(25, 1564492274305649938L);
        b.property("tss", 5).id(27, 2001592613371257275L);
        b.property("hrTss", 5).id(28, 1475492637539715287L);
        b.entityDone();
    }

    /**
     * Writes LineDataBox with five properties numbered 1 to 5, no gaps and no index. The
     * last-property pair matches grade.
     */
    private static void buildEntityLineDataBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("LineDataBox");
        b.id(14, 8275265483021607332L);
        b.lastPropertyId(5, 6429234428280406446L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 3876959868562188740L);
        idField.flags(1);
        b.property("type", 9).id(2, 6292021834135671958L);
        b.property("progress", 7).id(3, 7331601057095149560L);
        b.property("value", 7).id(4, 2488718919142364732L);
        b.property("grade", 7).id(5, 6429234428280406446L);
        b.entityDone();
    }

    /**
     * Writes MultiplayerInstantBox with twenty-seven properties that use every number from 1 to 27
     * and have no index. Numbers 24 to 27 sit among the older ones in the list.
     */
    private static void buildEntityMultiplayerInstantBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("MultiplayerInstantBox");
        b.id(27, 31719262242447037L);
        b.lastPropertyId(27, 7137986287899444297L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 7227771123000961661L);
        idField.flags(1);
        // target is listed first after id but numbered 26. distance, further down, holds 27, the
        // value of the last-property pair.
        b.property("target", 9).id(26, 162734761601488745L);
        b.property("ownerUuid", 9).id(2, 4951598585857301910L);
        b.property("hr", 5).id(3, 2339015017189266723L);
        b.property("cadence", 5).id(4, 4245227559650688745L);
        b.property("power", 5).id(5, 8163434616690800390L);
        b.property("speed", 7).id(6, 8930126242008235660L);
        b.property("lap", 5).id(7, 8058089595652104139L);
        // distance uses type code 5 here. AltimetryBox, StatisticsBeanBox and WeekHistoryBeanBox
        // give their distance fields code 6, so codes are per entity, not per name.
        b.property("distance", 5).id(27, 7137986287899444297L);
        b.property("time", 6).id(8, 2995850416227471945L);
        b.property("timeLap", 6).id(9, 726622268865675916L);
        b.property("interval", 5).id(10, 8637203829424516433L);
        b.property("sessionId", 9).id(11, 6619712329730704267L);
        b.property("timestamp", 6).id(12, 1785611739164638763L);
        b.property("localTimestamp", 6).id(24, 3143135350051378143L);
        b.property("hrBar", 5).id(13, 3342918492672973747L);
        b.property("powerBar", 5).id(14, 7950028595520017810L);
        b.property("decouplingBar", 5).id(15, 1747701700423808954L);
        b.property("wbalBar", 5).id(16, 8854234061878242652L);
        b.property("tss", 5).id(17, 4523492999755146645L);
        b.property("tssc", 7).id(18, 7762458173332487574L);
        b.property("hrTss", 5).id(19, 8787440939925238011L);
        b.property("powerLap", 5).id(20, 4925983324881371086L);
        b.property("cadenceLap", 5).id(21, 5309838932733221935L);
        b.property("hrLap", 5).id(22, 913362264721994199L);
        b.property("wBal", 5).id(23, 7610478932609369380L);
        b.property("lag", 5).id(25, 8598394650346394695L);
        b.entityDone();
    }

    /**
     * Writes MultiplayerPartakerBox with fifteen properties numbered 1 to 15. The last-property
     * pair says 19, above every listed number, as KddBox's does.
     */
    private static void buildEntityMultiplayerPartakerBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("MultiplayerPartakerBox");
        b.id(28, 8076797006025431384L);
        b.lastPropertyId(19, 8554351085682286636L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 230490923945121510L);
        idField.flags(1);
        b.property("sessionId", 9).id(2, 825722668019612838L);
        ModelBuilder.PropertyBuilder ownerUuidField = b.property("ownerUuid", 9);
        ownerUuidField.id(3, 8362065751662612780L);
        ownerUuidField.flags(34848);
        // ownerUuid's index number 30 fills a slot between IntervalsEventBox's 28 and
        // FitInstantBox's 32 in the shared index sequence.
        ownerUuidField.indexId(30, 8491228812606584461L);
        b.property("weight", 7).id(4, 9176419748122982461L);
        b.property("ftp", 5).id(5, 1518006298844193869L);
        b.property("name", 9).id(13, 2360089466182350739L);
        b.property("wbal", 5).id(9, 8335817763763125041L);
        b.property("workoutName", 9).id(11, 6483217025816162670L);
        b.property("workoutType", 9).id(14, 2195334988818552144L);
        b.property("status", 9).id(10, 429030919700378667L);
        b.property("fileName", 9).id(15, 1243088373787233637L);
        // hrThreshold uses type code 6 and hrMax code 7 here. LambertBox and WpmBox give hrMax
        // code 5.
        b.property("hrThreshold", 6).id(6, 2408112583101978820L);
        b.property("hrMax", 7).id(7, 6613641373157189650L);
        b.property("timestamp", 6).id(8, 792760238519202227L);
        b.property("server", 1).id(12, 2690849161434402346L);
        b.entityDone();
    }

    /**
     * Writes MultiplayerSessionBox with sixteen properties numbered 1 to 16 and no index. userUuid
     * is listed right after id but holds 16, the last-property value.
     */
    private static void buildEntityMultiplayerSessionBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("MultiplayerSessionBox");
        b.id(29, 1920724982267055010L);
        b.lastPropertyId(16, 825225163403992685L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5074413126709080874L);
        idField.flags(1);
        b.property("userUuid", 9).id(16, 825225163403992685L);
        b.property("server", 1).id(2, 3467059529503643688L);
        b.property("client", 1).id(3, 1538876274288000462L);
        b.property("status", 9).id(4, 2612166518649180201L);
        b.property("workoutType", 9).id(5, 8110706716041622701L);
        b.property("privateSession", 1).id(6, 6713407837767564553L);
        b.property("password", 9).id(7, 4966499906309359679L);
        b.property("owner", 9).id(8, 1850687493289412347L);
        b.property("ownerUuid", 9).id(9, 2821107062785185771L);
        b.property("partaker", 1).id(10, 4111978513888827525L);
        b.property("name", 9).id(11, 5387768888416729848L);
        b.property("fileName", 9).id(12, 4230779663103046544L);
        b.property("userMax", 5).id(13, 7856541962137665278L);
        b.property("timestamp", 6).id(14, 8317425631600802604L);
        b.property("sessionId", 9).id(15, 24813489287680075L);
        b.entityDone();
    }

    /**
     * Writes PerceivedEffortBeanBox with six properties numbered 1 to 6. startDate is its only
     * indexed field, with index number 20.
     */
    private static void buildEntityPerceivedEffortBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("PerceivedEffortBeanBox");
        b.id(19, 7873952453987837987L);
        b.lastPropertyId(6, 5473750420097920426L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 4671500687103797158L);
        idField.flags(1);
        b.property("uuid", 9).id(2, 7677304534187334953L);
        ModelBuilder.PropertyBuilder startDateField = b.property("startDate", 6);
        startDateField.id(3, 2566879702800472519L);
        startDateField.flags(32808);
        startDateField.indexId(20, 6930406532943593469L);
        b.property("effort", 5).id(4, 5862386118779278053L);
        b.property("fatigue", 5).id(5, 952497198685210202L);
        b.property("timestamp", 6).id(6, 5473750420097920426L);
        b.entityDone();
    }

    /**
     * Writes PowerProfileBeanBox. It repeats FtpHistoryBeanBox's shape: the same names, type codes
     * and numbers (1, 2, 5, 3) and flags(2080) on uuid. Only the longs and the index number (6
     * rather than 5) differ.
     */
    private static void buildEntityPowerProfileBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("PowerProfileBeanBox");
        b.id(8, 6988051138398939657L);
        b.lastPropertyId(5, 2298585104243321447L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 7674283040956153052L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(2, 7871497182907995753L);
        uuidField.flags(2080);
        uuidField.indexId(6, 1130032066810541664L);
        b.property("type", 5).id(5, 2298585104243321447L);
        b.property("timestamp", 6).id(3, 4328745121116829961L);
        b.entityDone();
    }

    /**
     * Writes PremiumBox with six properties numbered 1 to 6. expirationRacerDate (6) is listed
     * before garminFileReceived (5).
     */
    private static void buildEntityPremiumBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("PremiumBox");
        b.id(21, 1817745237583334687L);
        b.lastPropertyId(6, 595266341432423827L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5076909085752159976L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(2, 2610707636755725255L);
        // uuid here takes flags(34848), unlike the four uuid fields that take 2080. The flag value
        // is set per field.
        uuidField.flags(34848);
        uuidField.indexId(23, 2235356073540509817L);
        b.property("premium", 1).id(3, 742505320867250368L);
        b.property("expirationBeerDate", 6).id(4, 4970796847048493025L);
        b.property("expirationRacerDate", 6).id(6, 595266341432423827L);
        b.property("garminFileReceived", 6).id(5, 5846500117594446835L);
        b.entityDone();
    }

    /**
     * Writes RecordBox with eight properties numbered 1, 3, 4, 5, 6, 8, 9 and 10, so 2 and 7 are
     * absent. It has no index.
     */
    private static void buildEntityRecordBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("RecordBox");
        b.id(9, 7898901060431707860L);
        b.lastPropertyId(10, 2018962350513385721L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 120121433484609336L);
        idField.flags(1);
        // parentId here gets only an id, with no flags or index, unlike the parentId fields in
        // ActivityPowerProfileBox and ZoneBeanBox.
        b.property("parentId", 6).id(8, 7536572492408449141L);
        b.property("parentType", 5).id(9, 4810423849005900296L);
        b.property("color", 5).id(10, 2018962350513385721L);
        b.property("value", 7).id(3, 458103078153161428L);
        b.property("timestamp", 6).id(4, 6276429006518514528L);
        b.property("elapsed", 6).id(5, 6212055551465854393L);
        b.property("wkg", 7).id(6, 782151591401054822L);
        b.entityDone();
    }

    /**
     * Writes RecordsBeanBox with three properties numbered 1, 2 and 4. The last-property pair (4)
     * matches timestamp.
     */
    private static void buildEntityRecordsBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("RecordsBeanBox");
        b.id(10, 6214864205714207407L);
        b.lastPropertyId(4, 8592830744189559723L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 1371322591634654085L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(2, 3518609110823253556L);
        uuidField.flags(2080);
        uuidField.indexId(9, 1580640620048674311L);
        b.property("timestamp", 6).id(4, 8592830744189559723L);
        b.entityDone();
    }

    /**
     * Writes SettingsBox. It is the one large entity whose thirty-one properties are listed in
     * exact numeric order 1 to 31 with no gaps, and it has no index.
     */
    private static void buildEntitySettingsBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("SettingsBox");
        b.id(11, 5686032065225942326L);
        b.lastPropertyId(31, 3217902187147999169L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 3827260428949351492L);
        idField.flags(1);
        b.property("powerMatch", 1).id(2, 6017398710221953588L);
        b.property("autopause", 1).id(3, 3340514681084647752L);
        b.property("smartTarget", 1).id(4, 4903118375424523600L);
        b.property("log", 1).id(5, 1258321144941407681L);
        b.property("driveSync", 1).id(6, 3744625879368279083L);
        b.property("calendarSync", 1).id(7, 421976772885419250L);
        // theme, offsetErg, offsetGradient and powerAverage are this entity's type-code-5 fields.
        // Most of the rest use code 1.
        b.property("theme", 5).id(8, 8368019273300919686L);
        b.property("planFile", 9).id(9, 2769025664363987358L);
        b.property("workoutGps", 1).id(10, 3945969693267655873L);
        b.property("planName", 9).id(11, 6126497533893206605L);
        b.property("workoutAsService", 1).id(12, 1832383457867916887L);
        b.property("workoutFields", 9).id(13, 5418893355145981129L);
        b.property("trainerErgOff", 1).id(14, 8245455515360719076L);
        b.property("offsetErg", 5).id(15, 563553395494928561L);
        b.property("offsetGradient", 5).id(16, 3565529763904420566L);
        b.property("hideInfo", 1).id(17, 1652219789656217450L);
        b.property("pipMode", 1).id(18, 7579901409174674465L);
        ModelBuilder.PropertyBuilder wheelCircunferenceField = b.property("wheelCircunference", 7);
        wheelCircunferenceField.id(19, 1172304989999792783L);
        // The only field in this entity given flags(2).
        wheelCircunferenceField.flags(2);
        b.property("uploadAuto", 1).id(20, 6128929293204331252L);
        b.property("planDate", 6).id(21, 3357449252779840144L);
        b.property("latestPlanChange", 6).id(22, 3371676295760147142L);
        b.property("workoutOrientationPortrait", 1).id(23, 3940686467557728099L);
        b.property("trainingSystemHeartRate", 1).id(24, 3489351473152672528L);
        b.property("alarm", 1).id(25, 859777279431200480L);
        b.property("powerAverage", 5).id(26, 703375602064737296L);
        b.property("stravaAuthToken", 9).id(27, 5642072419112454558L);
        b.property("stravaRefreshToken", 9).id(28, 2413829362204635588L);
        b.property("stravaConfigToken", 9).id(29, 2527661842406491814L);
        b.property("stravaExpiredAt", 6).id(30, 9222250722129625300L);
        b.property("stravaExpiredIn", 6).id(31, 3217902187147999169L);
        b.entityDone();
    }

    /**
     * Writes SmartTargetBox with thirteen properties numbered 1 to 13. tempoOffset (9) is listed
     * before anaerobicOffset (4).
     */
    private static void buildEntitySmartTargetBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("SmartTargetBox");
        b.id(22, 7615301033444440840L);
        b.lastPropertyId(13, 6873712345566035985L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 197015453103513215L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder userUuidField = b.property("userUuid", 9);
        userUuidField.id(2, 2214722531495288875L);
        userUuidField.flags(34848);
        // userUuid's index number is 24, taken from the index sequence shared with every other
        // entity.
        userUuidField.indexId(24, 4322125510048182160L);
        b.property("timestamp", 6).id(3, 4913695503513437318L);
        b.property("tempoOffset", 5).id(9, 6200667167409438751L);
        b.property("anaerobicOffset", 5).id(4, 8083908455232834666L);
        b.property("vo2maxOffset", 5).id(5, 7113041660260240432L);
        b.property("thresholdOffset", 5).id(6, 3154630387947961056L);
        b.property("aerobicOffset", 5).id(7, 1909728101554657644L);
        b.property("neuromuscularOffset", 5).id(8, 5709493473879491761L);
        b.property("tempoHrLimit", 5).id(10, 5452489799851438945L);
        b.property("vo2maxHrLimit", 5).id(11, 6222490089921150503L);
        b.property("thresholdHrLimit", 5).id(12, 7494781004309849238L);
        b.property("aerobicHrLimit", 5).id(13, 6873712345566035985L);
        b.entityDone();
    }

    /**
     * Writes StatisticsBeanBox, entity number 2. It has eighteen properties numbered 1 to 18 and
     * no index. cil (17) and intensityFactor (18) sit between ctl (5) and atl (6) in the list.
     */
    private static void buildEntityStatisticsBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("StatisticsBeanBox");
        b.id(2, 4488373303711230734L);
        b.lastPropertyId(18, 2228849079416580172L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 6912498692659774499L);
        idField.flags(1);
        b.property("uuid", 9).id(2, 5343516634508642378L);
        b.property("startDate", 6).id(3, 3058626868793710518L);
        b.property("tss", 5).id(4, 3299200992444819918L);
        b.property("ctl", 7).id(5, 347217336842395725L);
        b.property("cil", 7).id(17, 4925607934649309718L);
        b.property("intensityFactor", 7).id(18, 2228849079416580172L);
        b.property("atl", 7).id(6, 8497792421377591965L);
        b.property("tsb", 7).id(7, 4544994533871306373L);
        b.property("prevCtl", 7).id(8, 1112060129995678334L);
        b.property("prevAtl", 7).id(9, 4972547443009937973L);
        b.property("prevTsb", 7).id(10, 5157440735491400207L);
        b.property("calories", 5).id(11, 5847433195105820576L);
        b.property("ascend", 5).id(12, 658655836041455053L);
        b.property("distance", 6).id(13, 8883474249055222018L);
        b.property("showIt", 1).id(14, 8866069841138209526L);
        b.property("time", 6).id(15, 2956527318651951187L);
        b.property("week", 5).id(16, 2807757733550527420L);
        b.entityDone();
    }

    /**
     * Writes UserBox, entity number 1, the lowest in the model. Its eighteen properties use
     * scattered numbers up to 37. email holds 37 and matches the last-property pair.
     */
    private static void buildEntityUserBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("UserBox");
        b.id(1, 4055934336825200650L);
        b.lastPropertyId(37, 8337421230975664503L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 7329491237972683765L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(3, 4135099211238951374L);
        uuidField.flags(34848);
        // Index number 2 is the lowest index number used in the model.
        uuidField.indexId(2, 6408368720409858788L);
        b.property("planName", 9).id(35, 7843814994856316278L);
        b.property("planDate", 6).id(36, 5658235529844792678L);
        b.property("garminFileReceived", 6).id(11, 8639821706925717851L);
        b.property("language", 9).id(14, 438384340461639083L);
        b.property("ftp", 5).id(15, 2165370164018456314L);
        b.property("stravaId", 6).id(16, 3916429844283340199L);
        // name holds number 2 though listed after several higher-numbered fields, showing again
        // that list order and numbering are independent.
        b.property("name", 9).id(2, 8111189814000796857L);
        b.property("email", 9).id(37, 8337421230975664503L);
        b.property("googleName", 9).id(20, 3391937600940513214L);
        b.property("age", 5).id(23, 4084679623395427028L);
        b.property("sex", 9).id(24, 168104261671056907L);
        b.property("workoutCounter", 5).id(28, 7544601902564287794L);
        b.property("beer", 5).id(29, 3481622940471841924L);
        b.property("lastChange", 6).id(30, 8765640054880830530L);
        b.property("version", 9).id(31, 7359810713962748745L);
        b.property("dirty", 1).id(33, 5087975109311075579L);
        b.entityDone();
    }

    /**
     * Writes UserWeekHistoryBox with three properties numbered 1 to 3. uuid takes flags(2080) and
     * index number 4.
     */
    private static void buildEntityUserWeekHistoryBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("UserWeekHistoryBox");
        b.id(5, 5115373937289060003L);
        b.lastPropertyId(3, 6159167823798448494L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5685385358699367412L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder uuidField = b.property("uuid", 9);
        uuidField.id(2, 8768865725228789213L);
        uuidField.flags(2080);
        uuidField.indexId(4, 5055661206529604526L);
        b.property("timestamp", 6).id(3, 6159167823798448494L);
        b.entityDone();
    }

    /**
     * Writes WeekHistoryBeanBox with sixteen properties numbered 1 to 14, 16 and 18, so 15 and 17
     * are absent. planedTime (18) matches the last-property pair.
     */
    private static void buildEntityWeekHistoryBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("WeekHistoryBeanBox");
        b.id(6, 1950515336160803953L);
        b.lastPropertyId(18, 4550058168023673865L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5020588539096334182L);
        idField.flags(1);
        // userWeekHistoryId uses type code 6 and gets only an id, with no flags or index.
        b.property("userWeekHistoryId", 6).id(2, 7523542907831561602L);
        b.property("timestamp", 6).id(3, 5942883002245895199L);
        b.property("datetime", 6).id(4, 7062003357581963112L);
        b.property("time", 6).id(5, 8237342328328158358L);
        // ctl, atl, tss, hrTss and tsb all use type code 5 here, unlike code 7 for ctl, atl and
        // tsb in StatisticsBeanBox and CoachViewBox.
        b.property("ctl", 5).id(6, 70966918728946868L);
        b.property("atl", 5).id(7, 7945439905880065286L);
        b.property("tss", 5).id(8, 3688782873851178236L);
        b.property("hrTss", 5).id(9, 4331996808779540816L);
        b.property("tsb", 5).id(10, 4869388582602716770L);
        b.property("calories", 5).id(11, 6157432628138021983L);
        b.property("distance", 6).id(12, 77536901119862918L);
        b.property("ascend", 5).id(13, 1532795176516571878L);
        b.property("comments", 9).id(14, 512375169663569535L);
        b.property("planedTime", 6).id(18, 4550058168023673865L);
        b.property("planedTss", 5).id(16, 2277496373785221443L);
        b.entityDone();
    }

    /**
     * Writes WorkoutBox with twenty-four properties numbered 1 to 23 and 25, so 24 is absent.
     * system (25) matches the last-property pair.
     */
    private static void buildEntityWorkoutBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("WorkoutBox");
        b.id(23, 4803478273027018766L);
        b.lastPropertyId(25, 6427346343707641301L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 967534124553084712L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder absolutePathField = b.property("absolutePath", 9);
        absolutePathField.id(2, 4458735829660145160L);
        absolutePathField.flags(34848);
        // absolutePath is indexed here with flags(34848) and index 25, the same shape AltimetryBox
        // uses for its absolutePath with index 27.
        absolutePathField.indexId(25, 8596740582258810666L);
        b.property("fileName", 9).id(3, 1871622223304771862L);
        b.property("name", 9).id(4, 3466930576165372032L);
        b.property("tags", 9).id(23, 6825644070042136933L);
        b.property("author", 9).id(20, 2941446192005346605L);
        b.property("timestamp", 6).id(5, 376878368531689245L);
        b.property("custom", 1).id(6, 1931414299749532329L);
        b.property("outdoor", 1).id(7, 7828922973583462827L);
        b.property("multiVin", 1).id(22, 3268529939126303321L);
        b.property("spinning", 1).id(8, 4563789078886391730L);
        b.property("swimming", 1).id(9, 6145543009304441915L);
        b.property("altimetry", 1).id(10, 5561854311467965158L);
        b.property("type", 9).id(11, 3172426662496306087L);
        b.property("sport", 9).id(12, 7856516209281416423L);
        b.property("estimatedIf", 7).id(13, 656806803736560079L);
        b.property("tss", 5).id(14, 7997339718978321056L);
        b.property("time", 6).id(15, 7330590706956431268L);
        b.property("shared", 1).id(16, 5337755263417391754L);
        b.property("favorite", 1).id(17, 1718263726153337649L);
        b.property("estimatedNp", 5).id(18, 8934368169246630746L);
        b.property("uuid", 9).id(19, 3238563765454943399L);
        b.property("system", 9).id(25, 6427346343707641301L);
        b.property("authorUuid", 9).id(21, 7205154652595700891L);
        b.entityDone();
    }

    /**
     * Writes WpmBox, the largest entity. It has eighty-two properties numbered 1, 3 to 75 and 77
     * to 84, so 2 and 76 are absent. It has no index.
     */
    private static void buildEntityWpmBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("WpmBox");
        b.id(26, 3413555023699616117L);
        b.lastPropertyId(84, 4430398623511185947L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5213139190067596799L);
        idField.flags(1);
        // The list starts with numbers in the mid-20s and climbs. Lower numbers 3 to 25 appear
        // further down, and later numbers such as 71, 81 and 83 are placed between older ones.
        b.property("disableGps", 1).id(26, 6924505325957378465L);
        b.property("elapsepLap", 6).id(27, 6884331711224196399L);
        b.property("resumed", 1).id(28, 2075142689375366102L);
        b.property("timeRunning", 1).id(29, 5043107229451741286L);
        b.property("startTime", 6).id(30, 8547284962195193896L);
        b.property("endTime", 6).id(31, 8686199263035767701L);
        b.property("mTimeLeft", 6).id(32, 4073060954352067676L);
        b.property("mTarget", 5).id(33, 9196853220633670446L);
        b.property("accumulativePower", 8).id(34, 3714479019196234825L);
        b.property("accumulativeFat", 7).id(71, 3439871873091045230L);
        b.property("tune", 7).id(81, 1922638656767788574L);
        b.property("accumulativeCh", 7).id(72, 686087146311810426L);
        b.property("accumulativeProt", 7).id(73, 1344576066493367532L);
        b.property("mInterval", 5).id(35, 8309317639477393445L);
        b.property("raisePowerApply", 1).id(36, 3487289646598669428L);
        b.property("pauseOffset", 6).id(37, 3055032922795832398L);
        b.property("pauseLapOffset", 6).id(38, 4504299947053285303L);
        b.property("mColor", 5).id(39, 9063819833405928001L);
        b.property("fallingDownPower", 5).id(40, 8940615915055850859L);
        b.property("testMaxTarget", 6).id(41, 1605973932789701143L);
        b.property("testIntervalSecondsSpent", 6).id(42, 1711591204834324846L);
        b.property("mCircularSeekBarProgress", 5).id(43, 6263176209176630094L);
        b.property("sessionLenght", 6).id(44, 6303587715796952260L);
        b.property("lineTimePointer", 6).id(45, 8289581228901830857L);
        b.property("ftp", 5).id(46, 1697078931188974607L);
        b.property("finalizeTest", 1).id(47, 406619084009746806L);
        b.property("isHr", 1).id(83, 8074200661868681035L);
        b.property("flatten", 7).id(48, 2391196700757418832L);
        b.property("videoMuted", 1).id(80, 4380132204331361931L);
        b.property("mDistanceLeft", 8).id(49, 890901724862093464L);
        b.property("mAscendInterval", 8).id(50, 6323536507239511679L);
        b.property("mTargetGrade", 8).id(51, 4677309267235653857L);
        b.property("tickAscend", 8).id(52, 2892154236594033642L);
        b.property("mAscend", 6).id(53, 643136499490562053L);
        b.property("mDescend", 6).id(54, 6533295025380751154L);
        b.property("mElevation", 7).id(55, 7986129046968173177L);
        b.property("elapsedDistance", 6).id(56, 2065415349825312942L);
        b.property("elapsedVirtualDistance", 6).id(74, 8442755488845188715L);
        b.property("distanceOffset", 6).id(70, 2317556808489097685L);
        b.property("timeOffset", 6).id(75, 6110714023839651894L);
        b.property("name", 9).id(57, 5510996871241984466L);
        b.property("sport", 9).id(82, 4924704022311876543L);
        b.property("mFileName", 9).id(58, 7826775997104720002L);
        b.property("mType", 5).id(59, 7340175000490447906L);
        b.property("startIntervalTime", 6).id(60, 4136558068705213842L);
        b.property("mErg", 1).id(61, 1450070003926933698L);
        b.property("absoluteStartTime", 6).id(62, 7774686539394887078L);
        b.property("lz2", 1).id(63, 5181866983405836919L);
        b.property("lz4", 1).id(64, 7368642936959398321L);
        b.property("lz3", 1).id(65, 3551474006094489752L);
        b.property("lz1", 1).id(66, 4662899649973828313L);
        b.property("autopause", 1).id(67, 1322699787418750652L);
        b.property("cadenceSeriesApply", 1).id(68, 9068500590108001124L);
        // cz2 through hrr carry numbers 3 to 13, matching LambertBox. From hrMax (14) on, the
        // numbers follow a separate run up to lamberData (25).
        b.property("cz2", 5).id(3, 2503753648199512570L);
        b.property("cz3", 5).id(4, 1586652731334267894L);
        b.property("cz4", 5).id(5, 6974572219359359692L);
        b.property("hr2", 5).id(6, 8724955364491821317L);
        b.property("hr3", 5).id(7, 1372077357054744709L);
        b.property("hr4", 5).id(8, 7243357627468177685L);
        b.property("cad2", 5).id(9, 5607995290196895167L);
        b.property("cad3", 5).id(10, 6527252022951607802L);
        b.property("cad4", 5).id(11, 8160951440352525004L);
        b.property("rpe", 5).id(12, 710456431953986539L);
        b.property("hrr", 5).id(13, 4618949864104482859L);
        b.property("hrMax", 5).id(14, 3524679009176175619L);
        b.property("p2", 5).id(15, 5299399318430440821L);
        b.property("p3", 5).id(16, 5757297608567432706L);
        b.property("p4", 5).id(17, 6324467195954406757L);
        b.property("userFtp", 5).id(18, 1022200754090889999L);
        b.property("userWeight", 7).id(19, 3007363491082616844L);
        b.property("userHrMax", 5).id(20, 4234494283611219721L);
        b.property("userHrThreshold", 5).id(21, 7161482105234066534L);
        b.property("timeCreated", 6).id(22, 8065004075994052324L);
        b.property("hrTss", 5).id(23, 2945817477694604876L);
        b.property("tss", 5).id(24, 8585716652585803732L);
        b.property("lamberData", 1).id(25, 7804520544177311613L);
        b.property("vinappTVSession", 1).id(77, 4021237829990891501L);
        b.property("cadenceSeriesEnabled", 1).id(69, 4438454987635339871L);
        b.property("videoTime", 7).id(78, 4294293777504602007L);
        b.property("videoId", 9).id(79, 4622692196398729639L);
        // wbal is listed last and carries 84, the value of the last-property pair set at the top
        // of this method.
        b.property("wbal", 5).id(84, 4430398623511185947L);
        b.entityDone();
    }

    /**
     * Writes YoutubeVideoBox with eight properties numbered 1 to 7 and 9, so 8 is absent.
     * bikeTheWorld (9) matches the last-property pair.
     */
    private static void buildEntityYoutubeVideoBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("YoutubeVideoBox");
        b.id(30, 6171045327768240338L);
        b.lastPropertyId(9, 8394174165048220694L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 458211840479220735L);
        idField.flags(1);
        b.property("userUuid", 9).id(2, 2389711092047715929L);
        b.property("timeCreated", 6).id(3, 2357491605384411406L);
        b.property("timestamp", 6).id(6, 3208150333060110630L);
        b.property("vinappTV", 1).id(7, 2830628295859487122L);
        b.property("bikeTheWorld", 1).id(9, 8394174165048220694L);
        b.property("title", 9).id(4, 3747483544879162821L);
        b.property("url", 9).id(5, 3243775083884290334L);
        b.entityDone();
    }

    /**
     * Writes ZoneBeanBox with six properties numbered 1 to 6. Its parentId takes flags(8) and
     * index 16, like ActivityPowerProfileBox's parentId.
     */
    private static void buildEntityZoneBeanBox(ModelBuilder wr) {
        ModelBuilder.EntityBuilder b = wr.entity("ZoneBeanBox");
        b.id(17, 926351031753772575L);
        b.lastPropertyId(6, 8256538251279929629L);
        b.flags(1);
        ModelBuilder.PropertyBuilder idField = b.property("id", 6);
        idField.id(1, 5242417329829188428L);
        idField.flags(1);
        ModelBuilder.PropertyBuilder parentIdField = b.property("parentId", 6);
        parentIdField.id(2, 5832797947130600633L);
        parentIdField.flags(8);
        parentIdField.indexId(16, 1053531790244663979L);
        b.property("zone", 5).id(3, 8046624398405077984L);
        b.property("powerValue", 7).id(4, 8010177168828515132L);
        b.property("speedValue", 7).id(5, 8415142609216361964L);
        b.property("hrValue", 7).id(6, 8256538251279929629L);
        b.entityDone();
    }

    /**
     * Creates a new BoxStoreBuilder from the bytes getModel returns, then registers one descriptor
     * per entity. Both steps repeat on every call, so callers get independent builders.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder ob = new BoxStoreBuilder(getModel());
        // These twenty-eight registrations follow the same alphabetical order as the entity
        // methods called in getModel.
        ob.entity(ActivityBox_.__INSTANCE);
        ob.entity(ActivityPowerProfileBox_.__INSTANCE);
        ob.entity(AltimetryBox_.__INSTANCE);
        ob.entity(CoachViewBox_.__INSTANCE);
        ob.entity(FitInstantBox_.__INSTANCE);
        ob.entity(FtpHistoryBeanBox_.__INSTANCE);
        ob.entity(IntervalsEventBox_.__INSTANCE);
        ob.entity(KddBox_.__INSTANCE);
        ob.entity(LambertBox_.__INSTANCE);
        ob.entity(LineDataBox_.__INSTANCE);
        ob.entity(MultiplayerInstantBox_.__INSTANCE);
        ob.entity(MultiplayerPartakerBox_.__INSTANCE);
        ob.entity(MultiplayerSessionBox_.__INSTANCE);
        ob.entity(PerceivedEffortBeanBox_.__INSTANCE);
        ob.entity(PowerProfileBeanBox_.__INSTANCE);
        ob.entity(PremiumBox_.__INSTANCE);
        ob.entity(RecordBox_.__INSTANCE);
        ob.entity(RecordsBeanBox_.__INSTANCE);
        ob.entity(SettingsBox_.__INSTANCE);
        ob.entity(SmartTargetBox_.__INSTANCE);
        ob.entity(StatisticsBeanBox_.__INSTANCE);
        ob.entity(UserBox_.__INSTANCE);
        ob.entity(UserWeekHistoryBox_.__INSTANCE);
        ob.entity(WeekHistoryBeanBox_.__INSTANCE);
        ob.entity(WorkoutBox_.__INSTANCE);
        ob.entity(WpmBox_.__INSTANCE);
        ob.entity(YoutubeVideoBox_.__INSTANCE);
        ob.entity(ZoneBeanBox_.__INSTANCE);
        // The builder is returned without being built, so the caller can configure it further
        // before opening the store.
        return ob;
    }

    /**
     * Writes every entity into one shared writer, after the three number pairs (last entity, last
     * index, last relation), and returns the bytes the writer builds from them.
     */
    private static byte[] getModel() {
        // A new writer per call. Every entity method below writes into this one instance, so their
        // calls must run in sequence on it.
        ModelBuilder writer = new ModelBuilder();
        // The entity pair repeats CoachViewBox's pair (32 with the same long), the highest entity
        // number below.
        writer.lastEntityId(32, 3591920196030515650L);
        // The index pair repeats FitInstantBox's key index pair (32). Eighteen indexes exist in
        // all, numbered between 2 and 32.
        writer.lastIndexId(32, 3784463953228211849L);
        writer.lastRelationId(0, 0L);
        // The three model-wide pairs are set before any entity. Entities are then written in
        // alphabetical order, each opened and closed inside its own method.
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
        // Runs once all twenty-eight entities are closed, turning everything written to the writer
        // into the array that builder() passes on.
        return writer.build();
    }

}
