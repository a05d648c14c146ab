package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.text.NumberFormat;
import java.util.Calendar;

import unnamed.Checks;
import unnamed.ErrorLogger;
import unnamed.NumberFormats;
import unnamed.ActivityBoxHelper;

/**
 * Representa una Zona de la Dieta y deriva directamente de la clase WasteZone. Desde sus diferentes
 * m&eacute;todos se gestiona la clasificaci&oacute;n necesaria para obtener las diferentes zonas.
 */
public class DietZone extends WasteZone {

    private static final String TAG = "DietZone";

    public static final String HCARB = "HCARB";
    public static final String KETO = "KETO";
    public static final String LOWCARB = "LOWCARB";
    public static final String MCARB = "MCARB";
    public static final int PERC_H = 80;
    public static final int PERC_KETO = 20;
    public static final int PERC_L = 40;
    public static final int PERC_M = 60;
    /**
     * Parallel tables read at the same index j = zone - 1, so both must keep the same length (27).
     * Each diet builder creates one zone per entry.
     */
    private static final Double vo2Values[] = {
            1.32D, 1.29D, 1.09D, 1.26D, 1.3D,
            1.47D, 1.68D, 1.9D, 2.33D, 2.44D,
            2.63D, 2.78D, 2.92D, 2.96D, 3.05D,
            3.14D, 3.42D, 3.58D, 3.62D, 3.94D,
            4.01D, 4.13D, 4.22D, 4.31D, 4.32D,
            4.41D, 4.54D
    };
    private static final Double vco2Values[] = {
            0.97D, 1.0D, 0.86D, 1.0D, 1.05D,
            1.2D, 1.38D, 1.58D, 1.96D, 2.06D,
            2.24D, 2.46D, 2.86D, 3.01D, 3.11D,
            3.22D, 3.53D, 3.8D, 3.88D, 4.25D,
            4.46D, 4.7D, 4.77D, 5.01D, 5.12D,
            5.32D, 5.46D
    };

    /**
     * Tipo de dieta.
     */
    public String diet;

    /**
     * Crea una instancia de DietZone, con las zonas asociadas al tipo de dieta y zona definido.
     *
     * @param diet Tipo de dieta
     * @param zone Zona asociada
     */
    public DietZone(String diet, String zone) {
        this.diet = diet;
        this.zone = zone;
        // Creation time in epoch milliseconds.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Obtiene el chMin asociado al porcentaje y a la zona introducida.
     *
     * @param percent Porcentaje
     * @param zoneIndex &Iacute;ndice de la zona
     * @return chMin
     */
    public static double getChMin(float percent, int zoneIndex) {
        // Carbohydrate term. percent raises the VO2 weight by that many percent, so a larger
        // percent lowers the result. For zoneIndex = 0 and percent = 0: 4 * (0.97*4.85 - 1.32*3.226) ≈ 1.78.
        double chMin = 4D * (vco2Values[zoneIndex] * 4.8500000000000001D - vo2Values[zoneIndex] * (((percent + 100F) / 100F) * 3.2259999999999999D));

        // Negative values are clamped, so the result is never below 0.
        if (chMin > 0.0D) return chMin;
        else return 0.0D;
    }

    /**
     * Obtiene el CTL correspondiente.
     *
     * @return CTL ( Forma )
     */
    private static float getCtl() {
        PreferencesHelper pHelper = PreferencesHelper.getInstance();

        // With no statistics for the current user this returns 0, and getMod then leaves its base
        // unchanged.
        StatisticsBean statisticsBean = Checks.findStatisticsByUuid(pHelper.getUuid());

        if (statisticsBean != null) return statisticsBean.getCtl();
        else return 0F;

    }

    /**
     * Obtiene el fatmin. correspondiente.
     *
     * @param percent Porcentaje
     * @param zoneIndex &Iacute;ndice de la zona
     * @return fatmin
     */
    public static double getFatMin(float percent, int zoneIndex) {
        // Fat term. Here a larger percent raises the result. For zoneIndex = 0 and percent = 0: 9 * (1.32*1.695 -
        // 0.97*1.701) ≈ 5.29.
        double fatMin = 9D * (vo2Values[zoneIndex] * (((percent + 100F) / 100F) * 1.695F) - vco2Values[zoneIndex] * 1.7009999752044678D);

        if (fatMin > 0.0D) return fatMin;
        else return 0.0D;
    }

    /**
     * Obtiene la Fuerza ( CTL ) actual en modo de "baseMod" o como variaci&oacute;n de &eacute;sta.
     * Se calcula a partir del valor del CTL pasado. Si &eacute;ste es <b>70</b>, se mantiene el
     * baseMod, recibido como par&aacute;metro, en caso de ser superior, &eacute;ste aumenta. A su
     * vez, si el CTL es inferior a <b>70</b>, se resta a baseMod. La variaci&oacute;n aumentar&aacute;
     * baseMod en un <b>valor m&aacute;ximo de 2,5</b> y lo disminuir&aacute; en un m&aacute;ximo de 2,
     * seg&uacute;n el valor del CTL.
     *
     * @param baseMod Variaci&oacute;n de la forma actual.
     * @param ctl     Fuerza actual.
     * @return Variaci&oacute;n de la Forma actual.
     */
    private static float getMod(float baseMod, float ctl) {
        // Worked values of the change to baseMod: ctl 70 gives 0 and ctl 50 gives -2. ctl 40 gives
        // -3, which is clamped to -2. ctl 75 gives 5, which is capped at 2.5. ctl 81 gives 0.04
        // and ctl 100 gives 0.8. From 70 to 80 the raw difference is used before the cap.
        float delta = 0;
        // A ctl of 0 returns baseMod untouched.
        if (ctl != 0F) {
            delta = (ctl - 70F);
            ActivityBoxHelper.logDebug(TAG, "getMod " + " by ctl " + ctl);
            ActivityBoxHelper.logDebug(TAG, "base mod " + baseMod);
            if (ctl < 70F) {
                delta = delta / 10F;
            }
            if (ctl > 80F) {
                delta = (delta - 10F) / 25F;
            }
            ActivityBoxHelper.logDebug(TAG, "delta " + delta);
            if (delta < -2F) {
                delta = -2F;
            }
            baseMod += (delta > 2.5D) ? 2.5F : delta;
        }
        ActivityBoxHelper.logDebug(TAG, "base " + baseMod);
        return baseMod;
    }

    /**
     * Construye las zonas para una dieta de hidratos de carbono del 80%.
     *
     * @param mod Variaci&oacute;n de la forma actual.
     * @return Zonas conseguidas.
     */
    public static DietZones highCarb(float mod) {

        DietZones dietZones = new DietZones();
        // Each diet starts from its own base: -7.9 here, 10.2 for keto, 4.0 for low carb and 0 for
        // medium. A higher mod gives a larger fat share, and a lower one gives a larger
        // carbohydrate share.
        mod += getMod(-7.9F, getCtl());
        int zone = 1;

        for (Double vo2 : vo2Values) {
            getFatMin(mod, zone - 1);
            getChMin(mod, zone - 1);

            double fatShare = (getFatMin(mod, zone - 1) / (getFatMin(mod, zone - 1) + getChMin(mod, zone - 1)));
            NumberFormat pf = NumberFormats.percentFormat;

            pf.format(fatShare);

            double chShare = (getChMin(mod, zone - 1) / (getChMin(mod, zone - 1) + getFatMin(mod, zone - 1)));

            pf.format(chShare);

            DietZone dietZone = new DietZone(HCARB, ErrorLogger.zoneLabel(zone, ""));

            float fatMin = (float) getFatMin(mod, zone - 1);
            float chMin = (float) getChMin(mod, zone - 1);

            // fat and ch are shares of the sum, so they add up to 100. With a final mod of 0 at
            // index 0: 5.29 / 7.07 ≈ 74.8% fat and 25.2% carbohydrate. If both terms clamp to
            // zero, total is 0 and float division gives NaN for both.
            float total = (fatMin + chMin);
            dietZone.fat = fatMin * 100 / total;
            dietZone.ch = chMin * 100 / total;
            dietZones.add(dietZone);

            zone++;
        }

        return dietZones;
    }

    /**
     * Construye las zonas para una dieta KETO del 20%.
     *
     * @param mod Variaci&oacute;n de la forma actual.
     * @return Zonas conseguidas.
     */
    public static DietZones keto(float mod) {

        // The positive base shifts the split toward fat.
        mod += getMod(10.2F, getCtl());

        int zone = 1;

        DietZones dietZones = new DietZones();

        for (Double vo2 : vo2Values) {
            getFatMin(mod, zone - 1);
            getChMin(mod, zone - 1);

            double fatShare = (getFatMin(mod, zone - 1) / (getFatMin(mod, zone - 1) + getChMin(mod, zone - 1)));
            NumberFormat pf = NumberFormats.percentFormat;

            pf.format(fatShare);

            double chShare = (getChMin(mod, zone - 1) / (getChMin(mod, zone - 1) + getFatMin(mod, zone - 1)));

            pf.format(chShare);

            DietZone dietZone = new DietZone(KETO, ErrorLogger.zoneLabel(zone, ""));

            float fatMin = (float) getFatMin(mod, zone - 1);
            float chMin = (float) getChMin(mod, zone - 1);

            float total = (fatMin + chMin);
            dietZone.fat = fatMin * 100 / total;
            dietZone.ch = chMin * 100 / total;
            dietZones.add(dietZone);

            zone++;
        }

        return dietZones;
    }

    /**
     * Construye las zonas para una dieta de hidratos de carbono del 40%.
     *
     * @param mod Variaci&oacute;n de la forma actual.
     * @return Zonas conseguidas.
     */
    public static DietZones lowCarb(float mod) {

        DietZones dietZones = new DietZones();

        // The base of 4.0 sits between medium and keto.
        mod += getMod(4.0F, getCtl());

        int zone = 1;
        for (Double vo2 : vo2Values) {
            getFatMin(mod, zone - 1);
            getChMin(mod, zone - 1);

            double fatShare = (getFatMin(mod, zone - 1) / (getFatMin(mod, zone - 1) + getChMin(mod, zone - 1)));
            NumberFormat pf = NumberFormats.percentFormat;

            pf.format(fatShare);

            double chShare = (getChMin(mod, zone - 1) / (getChMin(mod, zone - 1) + getFatMin(mod, zone - 1)));

            pf.format(chShare);

            DietZone dietZone = new DietZone(LOWCARB, ErrorLogger.zoneLabel(zone, ""));

            float fatMin = (float) getFatMin(mod, zone - 1);
            float chMin = (float) getChMin(mod, zone - 1);

            float total = (fatMin + chMin);
            dietZone.fat = fatMin * 100 / total;
            dietZone.ch = chMin * 100 / total;
            dietZones.add(dietZone);

            zone++;
        }

        return dietZones;
    }

    /**
     * Construye las zonas para una dieta de hidratos de carbono del 60%.
     *
     * @param mod Variaci&oacute;n de la forma actual.
     * @return Zonas conseguidas.
     */
    public static DietZones mediumCarb(float mod) {
        DietZones dietZones = new DietZones();

        // The base is 0, so with a CTL of 0 the shift is only the mod passed in.
        mod += getMod(0F, getCtl());

        int zone = 1;

        for (Double vo2 : vo2Values) {
            getFatMin(mod, zone - 1);
            getChMin(mod, zone - 1);

            double fatShare = (getFatMin(mod, zone - 1) / (getFatMin(mod, zone - 1) + getChMin(mod, zone - 1)));
            NumberFormat pf = NumberFormats.percentFormat;

            pf.format(fatShare);

            double chShare = (getChMin(mod, zone - 1) / (getChMin(mod, zone - 1) + getFatMin(mod, zone - 1)));

            pf.format(chShare);

            DietZone dietZone = new DietZone(MCARB, ErrorLogger.zoneLabel(zone, ""));


            float fatMin = (float) getFatMin(mod, zone - 1);
            float chMin = (float) getChMin(mod, zone - 1);

            float total = (fatMin + chMin);
            dietZone.fat = fatMin * 100 / total;
            dietZone.ch = chMin * 100 / total;
            dietZones.add(dietZone);
            zone++;
        }

        return dietZones;
    }
}
