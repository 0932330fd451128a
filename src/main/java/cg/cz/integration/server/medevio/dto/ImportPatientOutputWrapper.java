/*
 * Holds the response to importing one patient and exposes it through ImportPatientOutput; the
 * created patient is read from its JSON by callers.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.ImportPatientOutput;

import java.io.IOException;

/**
 * The patient created by a single import, as the Medevio API gives it.
 */
public class ImportPatientOutputWrapper extends JsonApiCallResultWrapper implements ImportPatientOutput {

    public ImportPatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
