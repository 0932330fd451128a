/*
 * Holds the doctor id used by the calls that end in Doctor.
 */
package cg.cz.integration.server.common;

/**
 * The id of the doctor a workplace-wide call is made for.
 */
public class RelatedDoctorId {

    private final String doctorId;

    public RelatedDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }
}
