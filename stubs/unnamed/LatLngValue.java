// Stand-in for the proto LatLng of a Firestore geo-point value as ValueWriter.encodeValue reads it (firebase-firestore is not served); plain data.
package unnamed;

public class LatLngValue {
    public double latitude;
    public double longitude;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
