/*
 * Checks which package's wrapper classes WrapperFactoryImpl returns for a given system name, by
 * comparing the class names of what it builds from one response.
 */
package cg.cz.integration.server.meddi.posters.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class WrapperFactoryImplTest {

    /**
     * An empty data array is enough, because only the class of each wrapper is checked.
     */
    private static final ResponseWithStatus RESPONSE = new ResponseWithStatus(200, "{\"data\":[]}", null);

    @Test
    void onlyExactlyMedevioChoosesTheMedevioWrappers() throws IOException {
        // The match is case-sensitive: Medevio and null both fall back to the meddi wrappers, and
        // null does not throw.
        assertPackages("medevio", "medevio");
        assertPackages("Medevio", "meddi");
        assertPackages(null, "meddi");
    }

    private static void assertPackages(String system, String expected) throws IOException {
        WrapperFactory factory = new WrapperFactoryImpl(system);
        String prefix = "cg.cz.integration.server." + expected + ".dto.";
        assertEquals(prefix + "GetWorkplacesOutputWrapper", factory.createGetWorkplacesOutputWrapper(RESPONSE).getClass().getName());
        assertEquals(prefix + "GetCasesOutputWrapper", factory.createGetCasesOutputWrapper(RESPONSE).getClass().getName());
        assertEquals(prefix + "GetUserOutputWrapper", factory.createGetUserOutputWrapper(RESPONSE).getClass().getName());
        assertEquals(prefix + "GetMembersOutputWrapper", factory.createGetMembersOutputWrapper(RESPONSE).getClass().getName());
        // Treatment plans and outbound references always come from the medevio package, whatever
        // the system name is.
        String medevio = "cg.cz.integration.server.medevio.dto.";
        assertEquals(medevio + "GetTreatmentPlansOutputWrapper", factory.createGetTreatmentPlansOutputWrapper(RESPONSE).getClass().getName());
        assertEquals(medevio + "GetOutboundReferencesOutputWrapper",
                factory.createGetOutboundReferencesOutputWrapper(RESPONSE).getClass().getName());
    }
}
