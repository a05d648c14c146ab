/*
 * Accumulates how much time falls into each heart-rate zone and each power zone, plus the total
 * time those per-zone amounts are measured against, and draws the result into Android progress
 * bars. Samples enter through add(float, int, int, float, Sport), which caps the sample time, adds
 * it to the total and routes it to hrs, powers or powersRun. Those methods compare the value
 * against threshold maps read from the FavoritesHelper singleton on every call. add(FitBean)
 * merges another activity's totals instead. getHrPercent and getPowerPercent divide a zone's
 * amount by the total, and the static fill methods turn those percentages into bar progress and
 * labels.
 */
package es.zalreto.xproject.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.fit.Sport;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.FavoritesHelper;

import com.google.gson.annotations.SerializedName;
import unnamed.NumberFormats;
import unnamed.PowerProfileUtils;

public class ZonesBean {
	
	/**
	 * There are eight zone slots, and each holds a heart-rate amount and a power amount. The
	 * fields are final, so accumulation always mutates these objects in place. hrs writes heart
	 * rate only into z1 to z7.
	 */
	@SerializedName("z1")
	private final ZoneBean z1;
	
	@SerializedName("z2")
	private final ZoneBean z2;
	
	@SerializedName("z3")
	private final ZoneBean z3;
	
	@SerializedName("z4")
	private final ZoneBean z4;
	
	@SerializedName("z5")
	private final ZoneBean z5;
	
	@SerializedName("z6")
	private final ZoneBean z6;
	
	@SerializedName("z7")
	private final ZoneBean z7;
	
	@SerializedName("z8")
	private final ZoneBean z8;
	
	/**
	 * The denominator for every percentage. It grows with each accepted sample, including samples
	 * with no power or heart rate, so the zone percentages need not add up to 100.
	 */
	@SerializedName("time")
	private float time;
	
	/**
	 * Starts from all-zero zones and zero total, ready for samples to be added.
	 */
	public ZonesBean() {
		this.z1 = new ZoneBean();
		this.z2 = new ZoneBean();
		this.z3 = new ZoneBean();
		this.z4 = new ZoneBean();
		this.z5 = new ZoneBean();
		this.z6 = new ZoneBean();
		this.z7 = new ZoneBean(); 
		this.z8 = new ZoneBean();
		this.time = 0;
	}


	/**
	 * Zones 1 to 8 come from PowerProfileUtils.findZoneBean for the athlete, and charge becomes
	 * the total time, widened from long to float.
	 */
	public ZonesBean(long athleteId, long charge) {
		this.z1 = PowerProfileUtils.findZoneBean(1, athleteId);
		this.z2 = PowerProfileUtils.findZoneBean(2, athleteId);
		this.z3 = PowerProfileUtils.findZoneBean(3, athleteId);
		this.z4 = PowerProfileUtils.findZoneBean(4, athleteId);
		this.z5 = PowerProfileUtils.findZoneBean(5, athleteId);
		this.z6 = PowerProfileUtils.findZoneBean(6, athleteId);
		this.z7 = PowerProfileUtils.findZoneBean(7, athleteId);
		this.z8 = PowerProfileUtils.findZoneBean(8, athleteId);
		this.time = charge;
	}



	/**
	 * Passing false makes the labels show percentages rather than raw zone amounts.
	 */
	public static void fillHrBars(View view, ZonesBean zonesBean) {
		ZonesBean.fillHrBars(view, zonesBean, false);
	}

	/**
	 * Passes false, so the labels show percentages, as in the heart-rate shortcut.
	 */
	public static void fillPowerBars(View view, ZonesBean zonesBean) {
		ZonesBean.fillPowerBars(view, zonesBean, false);
	}


	/**
	 * Puts the sample into the first zone whose high bound is strictly greater than heartRate,
	 * checking Z1 to Z6 in order, so a value equal to a bound belongs to the next zone up. For
	 * example, with Z1 high 120 and Z2 high 140, a rate of 120 or 139 goes to z2 and 140 moves on
	 * to the Z3 check. Anything at or above the Z6 high bound goes to z7. Low bounds are never
	 * read, so the zones are only contiguous when the high bounds rise from Z1 to Z6.
	 */
	private void hrs(float time, int heartRate) {
		
		if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z1").getHigh() ) { //Z1
			z1.hrValue += time;
		} else if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z2").getHigh()) { //Z2
			z2.hrValue += time;
		} else if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z3").getHigh()) { //Z3
			z3.hrValue += time;
		} else if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z4").getHigh()) { //Z4
			z4.hrValue += time;
		} else if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z5").getHigh()) { //Z5
			z5.hrValue += time;
		} else if (heartRate < FavoritesHelper.getInstance().getHrThresholdsMap().get("Z6").getHigh()) { //Z6 
			z6.hrValue += time;
		} else { //Z7
			z7.hrValue += time;
		} 
	}

	/**
	 * Uses the same strictly-less-than cascade as hrs, over the power thresholds Z1 to Z7, with an
	 * eighth catch-all zone.
	 */
	private void powers(float time, int power) {
		
		if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z1").getHigh() ) { //Z1
			z1.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z2").getHigh()) { //Z2
			z2.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z3").getHigh()) { //Z3
			z3.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z4").getHigh()) { //Z4
			z4.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z5").getHigh()) { //Z5
			z5.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z6").getHigh()) { //Z6 
			z6.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z7").getHigh()) { //Z7
			z7.powerValue += time;
		} else { //Z8
			// Any power at or above the Z7 high bound lands here, including powers above the Z8
			// high bound.
			z8.powerValue += time;
		} 
	}

	/**
	 * Same cascade as powers, but it reads the running power thresholds; add chooses this method
	 * only for Sport.RUNNING.
	 */
	private void powersRun(float time, int power) {
		
		if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z1").getHigh() ) { //Z1
			z1.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z2").getHigh()) { //Z2
			z2.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z3").getHigh()) { //Z3
			z3.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z4").getHigh()) { //Z4
			z4.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z5").getHigh()) { //Z5
			z5.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z6").getHigh()) { //Z6 
			z6.powerValue += time;
		} else if (power < FavoritesHelper.getInstance().getPowerRunThresholdsMap().get("Z7").getHigh()) { //Z7
			z7.powerValue += time;
		} else { //Z8
			z8.powerValue += time;
		} 
	}


	/**
	 * The total grows by the other activity's moving time, not by the sum of its zone amounts.
	 * Each zone then adds the matching zone's power, heart-rate and speed amounts. fitBean, its
	 * ZonesBean and each of its zones must be non-null.
	 */
	public void add(FitBean fitBean) {
		this.setTime(this.time + fitBean.getTotalMovingTime());
		this.z1.add(fitBean.getZonesBean().getZ1());
		this.z2.add(fitBean.getZonesBean().getZ2());
		this.z3.add(fitBean.getZonesBean().getZ3());
		this.z4.add(fitBean.getZonesBean().getZ4());
		this.z5.add(fitBean.getZonesBean().getZ5());
		this.z6.add(fitBean.getZonesBean().getZ6());
		this.z7.add(fitBean.getZonesBean().getZ7());
		this.z8.add(fitBean.getZonesBean().getZ8());
	}


	/**
	 * Returns the zone's heart-rate amount as a percentage of the total. For example, z3.hrValue
	 * 30 with time 120 gives 3000 / 120 = 25.0. When time is zero or negative it returns 0 instead
	 * of dividing, because float division by zero would yield Infinity or NaN. It also returns 0
	 * for any name other than "Z1" to "Z7", including "Z8" and null, since the match is an exact,
	 * case-sensitive equals.
	 */
	public float getHrPercent(String zone) {
		if (this.time > 0) {
			if ("Z1".equals(zone)) {
				return (z1.hrValue * 100) / this.time;
			} else if ("Z2".equals(zone)) {
				return (z2.hrValue * 100) / this.time;
			} else if ("Z3".equals(zone)) {
				return (z3.hrValue * 100) / this.time;
			} else if ("Z4".equals(zone)) {
				return (z4.hrValue * 100) / this.time;
			} else if ("Z5".equals(zone)) {
				return (z5.hrValue * 100) / this.time;
			} else if ("Z6".equals(zone)) {
				return (z6.hrValue * 100) / this.time;
			} else if ("Z7".equals(zone)) {
				return (z7.hrValue * 100) / this.time;
			}
		}
		
		return 0;
		
	}
	
	/**
	 * Works like getHrPercent on the power amounts, and also accepts "Z8".
	 */
	public float getPowerPercent(String zone) {
		if (this.time > 0) {
			if ("Z1".equals(zone)) {
				return (z1.powerValue * 100) / this.time;
			} else if ("Z2".equals(zone)) {
				return (z2.powerValue * 100) / this.time;
			} else if ("Z3".equals(zone)) {
				return (z3.powerValue * 100) / this.time;
			} else if ("Z4".equals(zone)) {
				return (z4.powerValue * 100) / this.time;
			} else if ("Z5".equals(zone)) {
				return (z5.powerValue * 100) / this.time;
			} else if ("Z6".equals(zone)) {
				return (z6.powerValue * 100) / this.time;
			} else if ("Z7".equals(zone)) {
				return (z7.powerValue * 100) / this.time;
			} else if ("Z8".equals(zone)) {
				return (z8.powerValue * 100) / this.time;
			}
		}
		
		return 0;
		
	}


	public float getTime() {
		return time;
	}

	public ZoneBean getZ1() {
		return z1;
	}

	public ZoneBean getZ2() {
		return z2;
	}

	public ZoneBean getZ3() {
		return z3;
	}

	public ZoneBean getZ4() {
		return z4;
	}

	public ZoneBean getZ5() {
		return z5;
	}

	public ZoneBean getZ6() {
		return z6;
	}

	public ZoneBean getZ7() {
		return z7;
	}
	
	public ZoneBean getZ8() {
		return z8;
	}

	/**
	 * True once any of z1 to z7 has a positive heart-rate amount. z8 is not checked, and negative
	 * amounts do not count.
	 */
	public boolean hasHrData() {
		
		if (z1.hrValue > 0 ) {
			return true;
		}
		
		if (z2.hrValue > 0 ) {
			return true;
		}
		
		if (z3.hrValue > 0 ) {
			return true;
		}
		
		if (z4.hrValue > 0 ) {
			return true;
		}
		
		if (z5.hrValue > 0 ) {
			return true;
		}
		
		if (z6.hrValue > 0 ) {
			return true;
		}
		
		if (z7.hrValue > 0 ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks all eight zones' power amounts; a zone counts only when its amount is strictly
	 * positive.
	 */
	public boolean hasPowerData() {
		
		if (z1.powerValue > 0 ) {
			return true;
		}
		
		if (z2.powerValue > 0 ) {
			return true;
		}
		
		if (z3.powerValue > 0 ) {
			return true;
		}
		
		if (z4.powerValue > 0 ) {
			return true;
		}
		
		if (z5.powerValue > 0 ) {
			return true;
		}
		
		if (z6.powerValue > 0 ) {
			return true;
		}
		
		if (z7.powerValue > 0 ) {
			return true;
		}
		
		if (z8.powerValue > 0 ) {
			return true;
		}
		
		return false;
	}



	/**
	 * Replaces the total outright, so every later percentage is computed against the new value.
	 */
	public void setTime(float time) {
		this.time = time;
	}



	/**
	 * Looks up seven bar and label pairs by id, so the view must contain every one of them.
	 * findViewById returns null for a missing id, and the later setProgress or setText call on it
	 * would throw.
	 */
	public static void fillHrBars(View vi,
			ZonesBean zonesBean ,boolean showNumbers) {
		
		ProgressBar hr_level_1 = (ProgressBar)vi.findViewById(R.id.hr_level_1);
		TextView hr_level_1_txt = (TextView)vi.findViewById(R.id.hr_level_1_txt);
		
		ProgressBar hr_level_2 = (ProgressBar)vi.findViewById(R.id.hr_level_2);
		TextView hr_level_2_txt = (TextView)vi.findViewById(R.id.hr_level_2_txt);
		
		ProgressBar hr_level_3 = (ProgressBar)vi.findViewById(R.id.hr_level_3);
		TextView hr_level_3_txt = (TextView)vi.findViewById(R.id.hr_level_3_txt);
		
		ProgressBar hr_level_4 = (ProgressBar)vi.findViewById(R.id.hr_level_4);
		TextView hr_level_4_txt = (TextView)vi.findViewById(R.id.hr_level_4_txt);
		
		ProgressBar hr_level_5 = (ProgressBar)vi.findViewById(R.id.hr_level_5);
		TextView hr_level_5_txt = (TextView)vi.findViewById(R.id.hr_level_5_txt);
		
		ProgressBar hr_level_6 = (ProgressBar)vi.findViewById(R.id.hr_level_6);
		TextView hr_level_6_txt = (TextView)vi.findViewById(R.id.hr_level_6_txt);
		
		ProgressBar hr_level_7 = (ProgressBar)vi.findViewById(R.id.hr_level_7);
		TextView hr_level_7_txt = (TextView)vi.findViewById(R.id.hr_level_7_txt);
		
		// Progress is the percentage truncated toward zero by the int cast, so 24.9 becomes 24.
		hr_level_1.setProgress((int)zonesBean.getHrPercent("Z1"));
		hr_level_2.setProgress((int)zonesBean.getHrPercent("Z2"));
		hr_level_3.setProgress((int)zonesBean.getHrPercent("Z3"));
		hr_level_4.setProgress((int)zonesBean.getHrPercent("Z4"));
		hr_level_5.setProgress((int)zonesBean.getHrPercent("Z5"));
		hr_level_6.setProgress((int)zonesBean.getHrPercent("Z6"));
		hr_level_7.setProgress((int)zonesBean.getHrPercent("Z7"));
		
		// With showNumbers, each label shows the zone's raw accumulated amount. Otherwise the
		// percentage is divided by 100 and passed as a fraction, so 25 becomes 0.25.
		if (showNumbers) {
			
			hr_level_1_txt.setText(NumberFormats.format(zonesBean.getZ1().getHrValue()));
			hr_level_2_txt.setText(NumberFormats.format(zonesBean.getZ2().getHrValue()));
			hr_level_3_txt.setText(NumberFormats.format(zonesBean.getZ3().getHrValue()));
			hr_level_4_txt.setText(NumberFormats.format(zonesBean.getZ4().getHrValue()));
			hr_level_5_txt.setText(NumberFormats.format(zonesBean.getZ5().getHrValue()));
			hr_level_6_txt.setText(NumberFormats.format(zonesBean.getZ6().getHrValue()));
			hr_level_7_txt.setText(NumberFormats.format(zonesBean.getZ7().getHrValue()));
		
		} else {
			
			hr_level_1_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z1") / 100));
			hr_level_2_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z2") / 100));
			hr_level_3_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z3") / 100));
			hr_level_4_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z4") / 100));
			hr_level_5_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z5") / 100));
			hr_level_6_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z6") / 100));
			hr_level_7_txt.setText(NumberFormats.formatPercent(zonesBean.getHrPercent("Z7") / 100));
			
		}
		
	}
	
	/**
	 * Mirrors fillHrBars for eight power zones, with the same requirement that every bar and label
	 * id exist in the view.
	 */
	public static void fillPowerBars(View vi,
			ZonesBean zonesBean ,boolean showNumbers) {
		
		ProgressBar power_level_1 = (ProgressBar)vi.findViewById(R.id.power_level_1);
		TextView power_level_1_txt = (TextView)vi.findViewById(R.id.power_level_1_txt);
		
		ProgressBar power_level_2 = (ProgressBar)vi.findViewById(R.id.power_level_2);
		TextView power_level_2_txt = (TextView)vi.findViewById(R.id.power_level_2_txt);
		
		ProgressBar power_level_3 = (ProgressBar)vi.findViewById(R.id.power_level_3);
		TextView power_level_3_txt = (TextView)vi.findViewById(R.id.power_level_3_txt);
		
		ProgressBar power_level_4 = (ProgressBar)vi.findViewById(R.id.power_level_4);
		TextView power_level_4_txt = (TextView)vi.findViewById(R.id.power_level_4_txt);
		
		ProgressBar power_level_5 = (ProgressBar)vi.findViewById(R.id.power_level_5);
		TextView power_level_5_txt = (TextView)vi.findViewById(R.id.power_level_5_txt);
		
		ProgressBar power_level_6 = (ProgressBar)vi.findViewById(R.id.power_level_6);
		TextView power_level_6_txt = (TextView)vi.findViewById(R.id.power_level_6_txt);
		
		ProgressBar power_level_7 = (ProgressBar)vi.findViewById(R.id.power_level_7);
		TextView power_level_7_txt = (TextView)vi.findViewById(R.id.power_level_7_txt);
		
		ProgressBar power_level_8 = (ProgressBar)vi.findViewById(R.id.power_level_8);
		TextView power_level_8_txt = (TextView)vi.findViewById(R.id.power_level_8_txt);
		
		power_level_1.setProgress((int)zonesBean.getPowerPercent("Z1"));
		power_level_2.setProgress((int)zonesBean.getPowerPercent("Z2"));
		power_level_3.setProgress((int)zonesBean.getPowerPercent("Z3"));
		power_level_4.setProgress((int)zonesBean.getPowerPercent("Z4"));
		power_level_5.setProgress((int)zonesBean.getPowerPercent("Z5"));
		power_level_6.setProgress((int)zonesBean.getPowerPercent("Z6"));
		power_level_7.setProgress((int)zonesBean.getPowerPercent("Z7"));
		power_level_8.setProgress((int)zonesBean.getPowerPercent("Z8"));
		
		if (showNumbers) {
			
			power_level_1_txt.setText(NumberFormats.format(zonesBean.getZ1().getPowerValue()));
			power_level_2_txt.setText(NumberFormats.format(zonesBean.getZ2().getPowerValue()));
			power_level_3_txt.setText(NumberFormats.format(zonesBean.getZ3().getPowerValue()));
			power_level_4_txt.setText(NumberFormats.format(zonesBean.getZ4().getPowerValue()));
			power_level_5_txt.setText(NumberFormats.format(zonesBean.getZ5().getPowerValue()));
			power_level_6_txt.setText(NumberFormats.format(zonesBean.getZ6().getPowerValue()));
			power_level_7_txt.setText(NumberFormats.format(zonesBean.getZ7().getPowerValue()));
			power_level_8_txt.setText(NumberFormats.format(zonesBean.getZ8().getPowerValue()));
		
		} else {
			
			power_level_1_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z1") / 100));
			power_level_2_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z2") / 100));
			power_level_3_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z3") / 100));
			power_level_4_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z4") / 100));
			power_level_5_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z5") / 100));
			power_level_6_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z6") / 100));
			power_level_7_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z7") / 100));
			power_level_8_txt.setText(NumberFormats.formatPercent(zonesBean.getPowerPercent("Z8") / 100));
		}
		
	}

	/**
	 * Accumulates one sample. The time is capped, added to the total, and then credited to one
	 * power zone and one heart-rate zone when those readings are positive.
	 */
	public void add(float time, int power, int heartRate, float speed, Sport sport) {
		// A sample longer than 30 is dropped entirely, touching neither the total nor any zone.
		if (time > 30) {
			return;
		}
		
		// Longer samples are clamped after the 30 check, so a gap of 12 counts as 5 both in the
		// total and in its zone.
		if (time > 5) {
			time = 5;
		}
			
		
		// The total is increased before checking power and heart rate, so a sample with neither
		// still counts and lowers every percentage.
		this.time += time;
		// A zero or negative power reading is not credited to any power zone.
		if (power > 0) {
			
			// Calling equals on the constant is null-safe: a null sport is not RUNNING and uses
			// the general power thresholds.
			if (Sport.RUNNING.equals(sport)) {
				powersRun(time, power);
			} else {
				powers(time, power);
			}
		}
		
		// A zero or negative heart rate is not credited to any heart-rate zone, though its time
		// already counts in the total.
		if (heartRate > 0) {
			hrs(time, heartRate);
		}
		
	}

}
