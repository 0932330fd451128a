/*
 * Records in the repository the outcome of importing one patient, keyed by the integration system,
 * prac and pac. The constructor fixes the integration system, prac and zam for every call. process
 * first looks up an existing patient id, then writes one of three repository records depending on
 * whether the import returned patient data and whether a mapping already existed.
 */
package cg.cz.integration.server.meddi.posters.observers;

import cg.cz.integration.repository.IRepository;
import cg.cz.integration.server.meddi.dto.ImportPatientsPatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.sql.SQLException;
import java.sql.Timestamp;

public class PatientImportResultObserver {

    private final String prac;

    private final String zam;

    private final IRepository repository;

    private final String integrationSystem;

    public PatientImportResultObserver(String prac, String zam, IRepository repository,
            String integrationSystem) {
        this.prac = prac;
        this.zam = zam;
        this.repository = repository;
        this.integrationSystem = integrationSystem;
    }

    /**
     * Throws SQLException from the lookup or from whichever write runs; nothing is caught here, so
     * a failed write reaches the caller.
     */
    public void process(String pac, PatientImportItemOutputWrapper patientImportItem, Timestamp updated, String jobid) throws SQLException {

        String patientId = repository.lookupPatientId(integrationSystem, prac, pac);
        
        // A successful import is recognised only by the data object being an
        // ImportPatientsPatientOutputWrapper. Any other data type, including null data, goes to
        // the problem branch.
        if(patientImportItem.getData() instanceof ImportPatientsPatientOutputWrapper) {
            // No stored id means a first import, so the id returned by the import becomes the new
            // mapping. With a stored id, the existing mapping keeps its id and only the update
            // timestamp is written.
            if(patientId == null) {
                String importedPatientId = ((ImportPatientsPatientOutputWrapper) patientImportItem.getData()).getPatientId();
                repository.assignPatient(integrationSystem, prac, zam, pac, importedPatientId);
            } else {
                repository.setPatientUpdate(integrationSystem, prac, zam, pac, patientId, updated);
            }
        } else {
            // patientId is null here when the patient had never been mapped.
            repository.setPatientProblem(integrationSystem, prac, zam, pac, patientId, patientImportItem, updated, jobid);
        }
    }

}
