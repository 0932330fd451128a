/*
 * Implements WrapperFactory by choosing, per call, the wrapper class that matches the integration
 * system given at construction. For workplaces, cases, user and members, the literal "medevio"
 * selects the classes from the medevio.dto package. Any other value, including null, selects the
 * same-named classes from meddi.dto. Treatment plans and outbound references ignore the setting
 * and always build the medevio.dto wrappers. The only state the factory keeps is the system name.
 */
package cg.cz.integration.server.meddi.posters.support;

import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetCasesOutput;
import cg.cz.integration.server.dto.GetMembersOutput;
import cg.cz.integration.server.dto.GetOutboundReferencesOutput;
import cg.cz.integration.server.dto.GetTreatmentPlansOutput;
import cg.cz.integration.server.dto.GetUserOutput;
import cg.cz.integration.server.dto.GetWorkplacesOutput;
import cg.cz.integration.server.medevio.dto.GetCasesOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetMembersOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetOutboundReferencesOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetTreatmentPlansOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetUserOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetWorkplacesOutputWrapper;

import java.io.IOException;

public class WrapperFactoryImpl implements WrapperFactory {

    /**
     * Compared by exact, case-sensitive equality, so a value such as "Medevio" falls to the
     * meddi.dto branch.
     */
    private final String integrationSystem;

    public WrapperFactoryImpl(String integrationSystem) {
        this.integrationSystem = integrationSystem;
    }

    @Override
    public GetWorkplacesOutput createGetWorkplacesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        GetWorkplacesOutput result;
        // The literal is the receiver of equals, so a null integrationSystem does not throw and
        // simply selects the meddi.dto class.
        if ("medevio".equals(integrationSystem)) {
            result = new GetWorkplacesOutputWrapper(responseWithStatus);
        } else {
            // Fully qualified because the simple name GetWorkplacesOutputWrapper is already
            // imported from medevio.dto; the same applies in the next three methods.
            result = new cg.cz.integration.server.meddi.dto.GetWorkplacesOutputWrapper(responseWithStatus);
        }
        return result;
    }

    @Override
    public GetCasesOutput createGetCasesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        GetCasesOutput result;
        if ("medevio".equals(integrationSystem)) {
            result = new GetCasesOutputWrapper(responseWithStatus);
        } else {
            result = new cg.cz.integration.server.meddi.dto.GetCasesOutputWrapper(responseWithStatus);
        }
        return result;
    }

    @Override
    public GetUserOutput createGetUserOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        GetUserOutput result;
        if ("medevio".equals(integrationSystem)) {
            result = new GetUserOutputWrapper(responseWithStatus);
        } else {
            result = new cg.cz.integration.server.meddi.dto.GetUserOutputWrapper(responseWithStatus);
        }
        return result;
    }

    @Override
    public GetMembersOutput createGetMembersOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        GetMembersOutput result;
        if ("medevio".equals(integrationSystem)) {
            result = new GetMembersOutputWrapper(responseWithStatus);
        } else {
            result = new cg.cz.integration.server.meddi.dto.GetMembersOutputWrapper(responseWithStatus);
        }
        return result;
    }

    /**
     * There is no branch on integrationSystem here: the medevio.dto wrapper is returned whatever
     * system was configured.
     */
    @Override
    public GetTreatmentPlansOutput createGetTreatmentPlansOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        return new GetTreatmentPlansOutputWrapper(responseWithStatus);
    }

    /**
     * As with treatment plans, the medevio.dto wrapper is built regardless of integrationSystem.
     */
    @Override
    public GetOutboundReferencesOutput createGetOutboundReferencesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        return new GetOutboundReferencesOutputWrapper(responseWithStatus);
    }

}
