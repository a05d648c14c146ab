/*
 * Holds one snapshot of live ride figures (power, heart rate, cadence, calorie split, lap timing,
 * targets, torque band) plus a ride status, and carries it between processes as a Parcelable.
 * writeToParcel and readFromParcel move the fields in one fixed sequence, and CREATOR rebuilds an
 * instance through the private Parcel constructor, so both methods must list fields identically.
 * equals and hashCode look at only part of the fields, so snapshots differing only in status,
 * comments, speedAverage, wasteSpeed or the torque bounds count as equal.
 */
package es.synorex.hkvin.services.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DataInfo implements Parcelable {
	
	/**
	 * Ride status codes kept in status; the isStatus helpers test the same values 0, 1 and 2 as
	 * literals, so renumbering a constant means changing those helpers too.
	 */
	public static final int STATUS_RIDE = 0;
	public static final int STATUS_WAITING = 1;
	public static final int STATUS_FINISHED = 2;

	public int cadence;
	public int avgHeartRate;
	public int avgPower;
	public int calories;
	public long distance;
	public float chCalories;
	public float chCaloriesHr;
	public float fatCalories;
	public float fatCaloriesHr;
	public int hr;
	public int intervalHrAverage;
	public int intervalPowerAverage;
	public String nextInterval;
	public String prevInterval;
	public String lapCounter;
	public int normalizedPower;
	public int power;
	public long remainingTimeLap;
	public float speed;
	public long timeLap;
	public int wasteCh;
	public int wasteFat;
	public int wbal;
	public int targetLow;
	public int targetUp;
	public String target;
	public int cadencelap;
	public float speedAverage;
	public int wasteSpeed;
	/**
	 * Starts as STATUS_WAITING both here and in the no-argument constructor; readFromParcel
	 * overwrites it with whatever the sender wrote.
	 */
	public int status = STATUS_WAITING;
	public String comments;
	public int torqueLow;
	public int torqueHigh;
	/**
	 * Set only by readFromParcel and read through getSoftwareVersion, so an instance built locally
	 * keeps it null.
	 */
	private String softwareVersion;

	public void set(DataInfo ds) {

	}

	/**
	 * Floats are compared with Float.compare, so NaN matches NaN while 0.0 and -0.0 differ;
	 * strings go through Objects.equals, so two nulls match. Fields not checked here have no
	 * effect on equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof DataInfo))
			return false;
		DataInfo dataInfo = (DataInfo) obj;
		if (this.cadence != dataInfo.cadence)
			return false;
		if (this.avgHeartRate != dataInfo.avgHeartRate)
			return false;
		if (this.avgPower != dataInfo.avgPower)
			return false;
		if (this.calories != dataInfo.calories)
			return false;
		if (this.cadencelap != dataInfo.cadencelap)
			return false;
		if (this.distance != dataInfo.distance)
			return false;
		if (Float.compare(this.chCalories, dataInfo.chCalories) != 0)
			return false;
		if (Float.compare(this.chCaloriesHr, dataInfo.chCaloriesHr) != 0)
			return false;
		if (Float.compare(this.fatCalories, dataInfo.fatCalories) != 0)
			return false;
		if (Float.compare(this.fatCaloriesHr, dataInfo.fatCaloriesHr) != 0)
			return false;
		if (this.hr != dataInfo.hr)
			return false;
		if (this.intervalHrAverage != dataInfo.intervalHrAverage)
			return false;
		if (this.intervalPowerAverage != dataInfo.intervalPowerAverage)
			return false;
		if (this.normalizedPower != dataInfo.normalizedPower)
			return false;
		if (this.power != dataInfo.power)
			return false;
		if (this.remainingTimeLap != dataInfo.remainingTimeLap)
			return false;
		if (Float.compare(this.speed, dataInfo.speed) != 0)
			return false;
		if (this.timeLap != dataInfo.timeLap)
			return false;
		if (this.wasteCh != dataInfo.wasteCh)
			return false;
		if (this.wasteFat != dataInfo.wasteFat)
			return false;
		if (this.wbal != dataInfo.wbal)
			return false;
		if (this.targetLow != dataInfo.targetLow)
			return false;
		if (this.targetUp != dataInfo.targetUp)
			return false;
		if (!Objects.equals(this.softwareVersion, dataInfo.softwareVersion))
			return false;
		if (!Objects.equals(this.nextInterval, dataInfo.nextInterval))
			return false;
		if (!Objects.equals(this.prevInterval, dataInfo.prevInterval))
			return false;
		if (!Objects.equals(this.lapCounter, dataInfo.lapCounter))
			return false;
		return Objects.equals(this.target, dataInfo.target);
	}

	public String getSoftwareVersion() {
		return this.softwareVersion;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Combines the same fields equals checks, in a different sequence, with the multiply-by-31
	 * scheme, so equal instances always hash alike.
	 */
	@Override
	public int hashCode() {
		int result = this.cadence;
		result = 31 * result + this.avgHeartRate;
		result = 31 * result + (this.softwareVersion != null ? this.softwareVersion.hashCode() : 0);
		result = 31 * result + this.avgPower;
		result = 31 * result + this.calories;
		result = 31 * result + this.cadencelap;
		// A long is folded by XOR-ing its high and low halves: a distance of 0x1_0000_0001 gives
		// 0x1_0000_0000, which truncates to 0.
		result = 31 * result + (int) (this.distance ^ this.distance >>> 32);
		// 0.0 and -0.0 both contribute 0 here although equals tells them apart, which is allowed
		// since unequal objects may share a hash; floatToIntBits maps every NaN to one value,
		// matching Float.compare.
		result = 31 * result + (this.chCalories != 0.0F ? Float.floatToIntBits(this.chCalories) : 0);
		result = 31 * result + (this.chCaloriesHr != 0.0F ? Float.floatToIntBits(this.chCaloriesHr) : 0);
		result = 31 * result + (this.fatCalories != 0.0F ? Float.floatToIntBits(this.fatCalories) : 0);
		result = 31 * result + (this.fatCaloriesHr != 0.0F ? Float.floatToIntBits(this.fatCaloriesHr) : 0);
		result = 31 * result + this.hr;
		result = 31 * result + this.intervalHrAverage;
		result = 31 * result + this.intervalPowerAverage;
		result = 31 * result + (this.nextInterval != null ? this.nextInterval.hashCode() : 0);
		result = 31 * result + (this.prevInterval != null ? this.prevInterval.hashCode() : 0);
		result = 31 * result + (this.lapCounter != null ? this.lapCounter.hashCode() : 0);
		result = 31 * result + this.normalizedPower;
		result = 31 * result + this.power;
		result = 31 * result + (int) (this.remainingTimeLap ^ this.remainingTimeLap >>> 32);
		result = 31 * result + (this.speed != 0.0F ? Float.floatToIntBits(this.speed) : 0);
		result = 31 * result + (this.target != null ? this.target.hashCode() : 0);
		result = 31 * result + (int) (this.timeLap ^ this.timeLap >>> 32);
		result = 31 * result + this.wasteCh;
		result = 31 * result + this.wasteFat;
		result = 31 * result + this.wbal;
		result = 31 * result + this.targetLow;
		result = 31 * result + this.targetUp;
		return result;
	}

	public boolean isStatusFinished() {
		return this.status == 2;
	}

	public boolean isStatusRide() {
		return this.status == 0;
	}

	public boolean isStatusWaiting() {
		return this.status == 1;
	}

	/**
	 * Reads in exactly the sequence writeToParcel writes, starting with softwareVersion; a Parcel
	 * carries no field names, so adding, dropping or moving a read on one side alone shifts every
	 * later value into the wrong field. Every field, status included, is overwritten.
	 */
	public void readFromParcel(Parcel parcel) {
		this.softwareVersion = parcel.readString();
		this.avgHeartRate = parcel.readInt();
		this.cadence = parcel.readInt();
		this.avgPower = parcel.readInt();
		this.calories = parcel.readInt();
		this.cadencelap = parcel.readInt();
		this.distance = parcel.readLong();
		this.chCalories = parcel.readFloat();
		this.chCaloriesHr = parcel.readFloat();
		this.fatCalories = parcel.readFloat();
		this.fatCaloriesHr = parcel.readFloat();
		this.hr = parcel.readInt();
		this.intervalHrAverage = parcel.readInt();
		this.intervalPowerAverage = parcel.readInt();
		this.nextInterval = parcel.readString();
		this.prevInterval = parcel.readString();
		this.lapCounter = parcel.readString();
		this.normalizedPower = parcel.readInt();
		this.power = parcel.readInt();
		this.remainingTimeLap = parcel.readLong();
		this.speed = parcel.readFloat();
		this.target = parcel.readString();
		this.timeLap = parcel.readLong();
		this.wasteCh = parcel.readInt();
		this.wasteFat = parcel.readInt();
		this.wbal = parcel.readInt();
		this.targetLow = parcel.readInt();
		this.targetUp = parcel.readInt();
		this.speedAverage = parcel.readFloat();
		this.wasteSpeed = parcel.readInt();
		this.status = parcel.readInt();
		this.comments = parcel.readString();
		this.torqueLow = parcel.readInt();
		this.torqueHigh = parcel.readInt();
	}

	/**
	 * Mirror of readFromParcel's sequence; a new field must go at the same position in both
	 * methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.softwareVersion);
		dest.writeInt(this.avgHeartRate);
		dest.writeInt(this.cadence);
		dest.writeInt(this.avgPower);
		dest.writeInt(this.calories);
		dest.writeInt(this.cadencelap);
		dest.writeLong(this.distance);
		dest.writeFloat(this.chCalories);
		dest.writeFloat(this.chCaloriesHr);
		dest.writeFloat(this.fatCalories);
		dest.writeFloat(this.fatCaloriesHr);
		dest.writeInt(this.hr);
		dest.writeInt(this.intervalHrAverage);
		dest.writeInt(this.intervalPowerAverage);
		dest.writeString(this.nextInterval);
		dest.writeString(this.prevInterval);
		dest.writeString(this.lapCounter);
		dest.writeInt(this.normalizedPower);
		dest.writeInt(this.power);
		dest.writeLong(this.remainingTimeLap);
		dest.writeFloat(this.speed);
		dest.writeString(this.target);
		dest.writeLong(this.timeLap);
		dest.writeInt(this.wasteCh);
		dest.writeInt(this.wasteFat);
		dest.writeInt(this.wbal);
		dest.writeInt(this.targetLow);
		dest.writeInt(this.targetUp);
		dest.writeFloat(this.speedAverage);
		dest.writeInt(this.wasteSpeed);
		dest.writeInt(this.status);
		dest.writeString(this.comments);
		dest.writeInt(this.torqueLow);
		dest.writeInt(this.torqueHigh);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reached only through CREATOR, so status comes from the parcel rather than the default.
	 */
	private DataInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * createFromParcel rebuilds one object from incoming data; newArray sizes arrays for typed
	 * array reads.
	 */
	public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
		@Override
		public DataInfo createFromParcel(Parcel source) {
			return new DataInfo(source);
		}

		@Override
		public DataInfo[] newArray(int size) {
			return new DataInfo[size];
		}
	};

	public DataInfo() {
		this.status = STATUS_WAITING;
	}
}
