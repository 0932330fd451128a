/*
 * Declares how a raw ResponseWithStatus is turned into the typed output object for each of six
 * kinds of query. Every method receives the response and may throw IOException while building its
 * result. The implementation chooses the concrete wrapper class, so callers depend only on the
 * output types.
 */
package cg.cz.integration.server.meddi.posters.support;

import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetCasesOutput;
import cg.cz.integration.server.dto.GetMembersOutput;
import cg.cz.integration.server.dto.GetOutboundReferencesOutput;
import cg.cz.integration.server.dto.GetTreatmentPlansOutput;
import cg.cz.integration.server.dto.GetUserOutput;
import cg.cz.integration.server.dto.GetWorkplacesOutput;

import java.io.IOException;

public interface WrapperFactory {

    /**
     * Callers receive only the output type, so the concrete class chosen for the configured system
     * stays hidden behind it.
     */
    GetWorkplacesOutput createGetWorkplacesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;

    GetCasesOutput createGetCasesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;

    GetUserOutput createGetUserOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;

    GetMembersOutput createGetMembersOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;
    
    /**
     * Like the other methods, this returns the output type; any choice of concrete class is left
     * to the implementation.
     */
    GetTreatmentPlansOutput createGetTreatmentPlansOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;
    
    GetOutboundReferencesOutput createGetOutboundReferencesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException;
}
