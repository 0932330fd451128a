/*
 * Fetches all data for one patient from an IMeddiCaller at construction time, running the remote
 * calls concurrently, and then serves the cached results through getters. The constructor runs two
 * parallel phases. First, ten independent calls each fill their own AtomicReference. Then one
 * documentationFiles call per folder, taken from both documentation results, fills a concurrent
 * map. IOExceptions raised on worker threads are collected in a queue, and the first one is
 * rethrown after each phase. Getters do no I/O and only read what the constructor stored.
 */
package cg.cz.integration.server.meddi.posters.support;

import cg.cz.integration.g2ais.IntegrationValues;
import cg.cz.integration.server.common.IMeddiCaller;
import cg.cz.integration.server.dto.GetCalendarsOutput;
import cg.cz.integration.server.dto.GetCasesOutput;
import cg.cz.integration.server.dto.GetEventsOutput;
import cg.cz.integration.server.dto.GetOutboundReferencesOutput;
import cg.cz.integration.server.dto.GetTreatmentPlansOutput;
import cg.cz.integration.server.meddi.dto.DocumentationFolderWithOriginWrapper;
import cg.cz.integration.server.meddi.dto.DocumentationFolderWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentationFilesOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentationsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetDocumentsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetPrescriptionsOutputWrapper;
import cg.cz.integration.server.meddi.dto.GetQuestionnairesOutputWrapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatientParallelLoader {

    private static final Logger logger
            = LoggerFactory.getLogger(PatientParallelLoader.class);

    /**
     * Holds the documentations result requested with flag false; the next field holds the one
     * requested with flag true. Both are dereferenced after the first phase and again by
     * documentations().
     */
    private final AtomicReference<GetDocumentationsOutputWrapper> documentationsOutputWrapper = new AtomicReference<>();

    private final AtomicReference<GetDocumentationsOutputWrapper> documentationsOriginalOutputWrapper = new AtomicReference<>();

    private final AtomicReference<GetCasesOutput> casesOutput
            = new AtomicReference<>();

    private final AtomicReference<GetCalendarsOutput> calendars
            = new AtomicReference<>();

    private final AtomicReference<GetEventsOutput> eventsResult
            = new AtomicReference<>();

    private final AtomicReference<GetDocumentsOutputWrapper> documentsOutputWrapper
            = new AtomicReference<>();

    private final AtomicReference<GetPrescriptionsOutputWrapper> prescriptionsOutputWrapper 
            = new AtomicReference<>();

    private final AtomicReference<GetQuestionnairesOutputWrapper> questionnairesOutputWrapper 
            = new AtomicReference<>();

    private final AtomicReference<GetTreatmentPlansOutput> treatmentPlansOutput
            = new AtomicReference<>();
    
    private final AtomicReference<GetOutboundReferencesOutput> outboundReferencesOutput
            = new AtomicReference<>();
    
    /**
     * A thread-safe queue, because workers from both parallel phases add their failures to it
     * concurrently.
     */
    private final BlockingQueue<IOException> exceptions = new LinkedBlockingDeque<>();

    /**
     * Maps a folder id to its files result. It is written by several workers at once during the
     * second phase, which is why a concurrent map is used.
     */
    private final ConcurrentMap<String, GetDocumentationFilesOutputWrapper> documentationFiles
            = new ConcurrentHashMap<>();

    public PatientParallelLoader(IMeddiCaller meddiCaller,
            IntegrationValues integrationValues, String patientId) throws IOException {
        // Each lambda makes one remote call and stores the result in its own reference, so the
        // workers share no mutable state apart from the exceptions queue. run can throw
        // IOException, which the catch below turns into a queued error.
        RunnableWithException[] runnables = {
            () -> casesOutput.set(meddiCaller.cases(integrationValues, patientId)),
            () -> calendars.set(meddiCaller.calendars(integrationValues)),
            () -> eventsResult.set(meddiCaller.patientEvents(integrationValues, patientId)),
            () -> documentsOutputWrapper.set(meddiCaller.documents(integrationValues, patientId)),
            () -> prescriptionsOutputWrapper.set(meddiCaller.prescriptions(integrationValues, patientId)),
            () -> questionnairesOutputWrapper.set(meddiCaller.questionnaires(integrationValues, patientId)),
            () -> treatmentPlansOutput.set(meddiCaller.treatmentPlans(integrationValues, patientId)),
            () -> outboundReferencesOutput.set(meddiCaller.outboundReferences(integrationValues, patientId)),
            () -> documentationsOutputWrapper.set(meddiCaller.documentations(integrationValues, patientId, false)),
            () -> documentationsOriginalOutputWrapper.set(meddiCaller.documentations(integrationValues, patientId, true)),
        };

        // forEach on a parallel stream returns only after every runnable has finished, so the
        // check below sees all failures of this phase. A failing call does not stop the others.
        Arrays.asList(runnables)
                .parallelStream()
                .forEach((r) -> {
                    try {
                        r.run();
                    } catch (IOException e) {
                        processException(e);
                    }
                });

        // This check must run before the folder ids are read. A failed documentations call leaves
        // its reference null, and dereferencing it would throw NullPointerException instead of the
        // IOException.
        failIfException();

        Stream<DocumentationFolderWrapper> documentationFolderStream = Stream.concat(documentationsOutputWrapper.get().getDocumentationFolderStream(), documentationsOriginalOutputWrapper.get().getDocumentationFolderStream());
        
        // The ids are collected into an array first so that they can be fanned out on a parallel
        // stream. With 3 folders in the first result and 2 in the second, five documentationFiles
        // calls are made. An id present in both results is fetched twice, and the later put wins.
        String[] folderIds = documentationFolderStream
                .map((f) -> f.getId())
                .toArray(String[]::new);
        Arrays.asList(folderIds)
                .parallelStream()
                .forEach((folderId) -> {
                    try {
                        GetDocumentationFilesOutputWrapper documentationFilesOutputWrapper = meddiCaller.documentationFiles(integrationValues, patientId, folderId);
                        documentationFiles.put(folderId, documentationFilesOutputWrapper);
                    } catch (IOException e) {
                        processException(e);
                    }
                });

        // Rethrows the first failure of the folder phase. The map may already be partly filled,
        // but the constructor then throws, so no instance reaches the caller.
        failIfException();
    }

    /**
     * Called from worker threads. It logs the error, then queues it for failIfException.
     */
    private void processException(IOException e) {
        logger.error(String.format("Chyba při komunikaci s MEDDI. %s", e.toString()));
        e.printStackTrace();
        try {
            exceptions.put(e);
        } catch (InterruptedException e1) {
            logger.error(String.format("Chyba při zápisu vzniklé vyjímky. %s", e));
            e1.printStackTrace();
        }
    }

    /**
     * Only the first queued exception is thrown; with two failures, the second is logged but not
     * rethrown. The snapshot is taken after the parallel phase has finished, so no worker is still
     * adding to the queue.
     */
    private void failIfException() throws IOException {
        Object[] exceptionArray = exceptions.toArray();
        if (exceptionArray.length > 0) {
            throw (IOException) exceptionArray[0];
        }
    }

    public GetCasesOutput cases() {
        return casesOutput.get();
    }

    public GetCalendarsOutput calendars() {
        return calendars.get();
    }

    public GetEventsOutput patientEvents() {
        return eventsResult.get();
    }

    public GetDocumentsOutputWrapper documents() {
        return documentsOutputWrapper.get();
    }

    public GetPrescriptionsOutputWrapper prescriptions() {
        return prescriptionsOutputWrapper.get();
    }

    public GetQuestionnairesOutputWrapper questionnaires() {
        return questionnairesOutputWrapper.get();
    }

    public GetTreatmentPlansOutput treatmentPlans() {
        return treatmentPlansOutput.get();
    }
    
    public GetOutboundReferencesOutput outboundReferences() {
        return outboundReferencesOutput.get();
    }

    /**
     * Builds a fresh map on each call. Folders from the flag-false result are tagged
     * "zdravotnicka-dokumentace", and those from the flag-true result are tagged
     * "pacientska-dokumentace".
     */
    public Map<String, DocumentationFolderWithOriginWrapper> documentations() {
        Stream<DocumentationFolderWithOriginWrapper> documentationFolderWithOriginStream = Stream.concat(documentationsOutputWrapper.get().getDocumentationFolderStream().map(f -> new DocumentationFolderWithOriginWrapper(f, "zdravotnicka-dokumentace")), documentationsOriginalOutputWrapper.get().getDocumentationFolderStream().map(f -> new DocumentationFolderWithOriginWrapper(f, "pacientska-dokumentace")));
        
        // With no merge function, Collectors.toMap throws IllegalStateException if the same folder
        // id occurs in both results.
        return documentationFolderWithOriginStream.collect(Collectors.toMap(f -> f.getId(), Function.identity()));
    }

    /**
     * Returns null for an id that was not among the fetched folders.
     */
    public GetDocumentationFilesOutputWrapper documentationFiles(String id) {
        return documentationFiles.get(id);
    }

    
}
