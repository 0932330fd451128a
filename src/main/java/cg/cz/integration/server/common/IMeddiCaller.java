/*
 * Lists the API calls a caller makes, each returning its own output type. Most take the workplace
 * values and the ids they need. The calls ending in Doctor read a workplace or doctor view instead
 * of one patient. Bulk imports are two steps: importPatients starts a job and importPatientsResult
 * is polled with its job id.
 */
package cg.cz.integration.server.common;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.g2ais.IntegrationValues;
import cg.cz.integration.server.dto.GetCalendarsOutput;
import cg.cz.integration.server.dto.GetCasesOutput;
import cg.cz.integration.server.dto.GetEventsOutput;
import cg.cz.integration.server.dto.GetMembersOutput;
import cg.cz.integration.server.dto.GetOutboundReferencesOutput;
import cg.cz.integration.server.dto.GetPatientOutput;
import cg.cz.integration.server.dto.GetTreatmentPlansOutput;
import cg.cz.integration.server.dto.GetUserOutput;
import cg.cz.integration.server.dto.GetWorkplacesOutput;
import cg.cz.integration.server.dto.ImportPatientInput;
import cg.cz.integration.server.dto.ImportPatientOutput;
import cg.cz.integration.server.dto.ImportPatientsOutput;
import cg.cz.integration.server.dto.ImportPatientsResultOutput;
import cg.cz.integration.server.dto.PatientUpdate;
import cg.cz.integration.server.dto.PatientsInputBuilder;
import cg.cz.integration.server.dto.PatientsUpdateBuilder;
import cg.cz.integration.server.dto.UpdatePatientsOutput;
import cg.cz.integration.server.meddi.dto.CreateFileOutputWrapper;
import cg.cz.integration.server.meddi.dto.CreateFolderOutputWrapper;
import cg.cz.integration.server.meddi.dto.CreatePrescriptionOutputWrapper;
import cg.cz.integration.server.meddi.dto.DeletePatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentationFilesOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentationsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetPrescriptionsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetQuestionnairesOutputWrapper;
import cg.cz.integration.server.meddi.dto.InvitePatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.InviteUserInputBuilder;
import cg.cz.integration.server.meddi.dto.InviteUserOutputWrapper;
import cg.cz.integration.server.meddi.dto.UndeletePatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.UpdatePatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.UploadFileOutputWrapper;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The calls a back end makes to a patient API; each builds a typed output from the response.
 */
public interface IMeddiCaller {

    /**
     * Takes only the workplace values, with no patient id.
     */
    GetWorkplacesOutput workplaces(IntegrationValues integrationValues) throws IOException;

    /**
     * Reads the user the call is made as.
     */
    GetUserOutput currentUser(IntegrationValues integrationValues) throws IOException;

    GetCalendarsOutput calendars(IntegrationValues integrationValues) throws IOException;

    /**
     * Reads cases for a doctor instead of for one patient.
     */
    GetCasesOutput casesDoctor(IntegrationValues integrationValues, RelatedDoctorId doctorId) throws IOException;

    /**
     * Reads the cases of one patient.
     */
    GetCasesOutput cases(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * The input is built by InviteUserInputBuilder.
     */
    InviteUserOutputWrapper inviteUser(IntegrationValues integrationValues, InviteUserInputBuilder input) throws IOException;

    /**
     * Imports one patient, unlike importPatients, which sends many patients as one job.
     */
    ImportPatientOutput importPatient(IntegrationValues integrationValues, ImportPatientInput input) throws IOException;

    GetPatientOutput patient(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * A deleted patient can be restored with undeletePatient.
     */
    DeletePatientOutputWrapper deletePatient(IntegrationValues integrationValues, String patientId) throws IOException;

    UndeletePatientOutputWrapper undeletePatient(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * Returns the plain wrapper, so the caller reads the result through toJson.
     */
    JsonApiCallResultWrapper finishCase(IntegrationValues integrationValues, String caseId) throws IOException;

    /**
     * Returns the plain wrapper, like finishCase.
     */
    JsonApiCallResultWrapper detailCase(IntegrationValues integrationValues, String caseId) throws IOException;

    /**
     * Takes both the patient id and the prescription id.
     */
    JsonApiCallResultWrapper deleteErecept(IntegrationValues integrationValues, String patientId, String prescriptionId) throws IOException;

    /**
     * PatientUpdate leaves out its null fields, so only the fields given are sent.
     */
    UpdatePatientOutputWrapper updatePatient(IntegrationValues integrationValues, String patientId, PatientUpdate input) throws IOException;

    /**
     * Example.java reads the result through getEventStream.
     */
    GetEventsOutput patientEvents(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * The doctor counterpart of patientEvents.
     */
    GetEventsOutput eventsDoctor(IntegrationValues integrationValues, RelatedDoctorId doctorId) throws IOException;

    GetDocumentsOutputWrapper documents(IntegrationValues integrationValues, String patientId) throws IOException;

    GetPrescriptionsOutputWrapper prescriptions(IntegrationValues integrationValues, String patientId) throws IOException;

    GetQuestionnairesOutputWrapper questionnaires(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * The originals flag is passed through to the request.
     */
    GetDocumentationsOutputWrapper documentations(IntegrationValues integrationValues, String patientId, boolean originals) throws IOException;

    /**
     * Reads the files of one folder of a patient's documentation.
     */
    GetDocumentationFilesOutputWrapper documentationFiles(IntegrationValues integrationValues, String patientId, String folderId) throws IOException;

    /**
     * Reads the members of the workplace.
     */
    GetMembersOutput members(IntegrationValues integrationValues) throws IOException;

    /**
     * Takes only the patient id.
     */
    InvitePatientOutputWrapper invitePatient(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * Starts a bulk import and returns a job id; the items arrive only through
     * importPatientsResult.
     */
    ImportPatientsOutput importPatients(IntegrationValues integrationValues, PatientsInputBuilder input) throws IOException;

    /**
     * Example.java polls this while the status is 202 and reads the items once another status
     * comes back.
     */
    ImportPatientsResultOutput importPatientsResult(IntegrationValues integrationValues, String jobId) throws IOException;

    /**
     * Creates a file in a folder; its id is what uploadFile takes as fileId.
     */
    CreateFileOutputWrapper createFile(IntegrationValues integrationValues, String patientId, String folderId, String fileName) throws IOException;

    /**
     * The content is given as a String.
     */
    UploadFileOutputWrapper uploadFile(IntegrationValues integrationValues, String patientId, String folderId, String fileId, String uploadFileContent) throws IOException;

    /**
     * Takes a folder name and a folder type.
     */
    CreateFolderOutputWrapper createFolder(IntegrationValues integrationValues, String patientId, String uploadFolderName, String uploadFolderType) throws IOException;

    /**
     * Each patient in the body carries the id of the stored patient it changes, and a job id comes
     * back, as with importPatients.
     */
    UpdatePatientsOutput updatePatients(IntegrationValues integrationValues, PatientsUpdateBuilder input) throws IOException;

    /**
     * The prescription is passed as a raw JSONObject, with no builder.
     */
    CreatePrescriptionOutputWrapper createPrescription(IntegrationValues integrationValues, String patientId, JSONObject input) throws IOException;

    /**
     * The patient counterpart of treatmentPlansDoctor.
     */
    GetTreatmentPlansOutput treatmentPlans(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * Example.java counts the entries of the "data" array this returns.
     */
    GetOutboundReferencesOutput outboundReferences(IntegrationValues integrationValues, String patientId) throws IOException;

    /**
     * Takes no patient id.
     */
    GetTreatmentPlansOutput treatmentPlansDoctor(IntegrationValues integrationValues) throws IOException;

    /**
     * Takes no patient id.
     */
    GetOutboundReferencesOutput outboundReferencesDoctor(IntegrationValues integrationValues) throws IOException;
}
