/*
 * The patient details an event carries for its members.
 */
package cg.cz.integration.server.dto;

/**
 * The patient of a case.
 */
public interface PatientUser {

    String getFirstName();

    String getLastName();

    String getBirthNumber();
}
