/*
 * Implements the IMeddiCaller contract against the Medevio HTTP API. Most methods put path
 * placeholders (usually the workplace id from IntegrationValues) in a map, build the URL with
 * MeddiHelper on the configured hostname, send it through the injected IHttpsCaller with headers
 * from one shared ExtraHeadersBuilder, and wrap the ResponseWithStatus in a typed output wrapper.
 * The list searches post a fixed JSON body that asks for the first 100 entries with Czech locale,
 * so later pages are never fetched. documents, prescriptions, questionnaires, documentations and
 * createFolder make no request and return a 200 wrapper over an empty JSON object, and calendars
 * returns only a URL. importPatientsResult chains two calls and sets its own status code, and the
 * event methods are built on top of the case searches.
 */
package cg.cz.integration.server.medevio;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.g2ais.IntegrationValues;
import cg.cz.integration.server.common.ApiKeyResolverImpl;
import cg.cz.integration.server.common.ExtraHeadersBuilder;
import cg.cz.integration.server.common.IHttpsCaller;
import cg.cz.integration.server.common.IMeddiCaller;
import cg.cz.integration.server.common.MeddiHelper;
import cg.cz.integration.server.common.NowGenerator;
import cg.cz.integration.server.common.RelatedDoctorId;
import cg.cz.integration.server.common.ResponseWithStatus;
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
import cg.cz.integration.server.medevio.dto.GetCasesOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetMembersOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetOutboundReferencesOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetPatientOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetTreatmentPlansOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetUserOutputWrapper;
import cg.cz.integration.server.medevio.dto.GetWorkplacesOutputWrapper;
import cg.cz.integration.server.medevio.dto.ImportPatientOutputWrapper;
import cg.cz.integration.server.medevio.dto.ImportPatientsOutputWrapper;
import cg.cz.integration.server.medevio.dto.ImportPatientsResultOutputWrapper;
import cg.cz.integration.server.medevio.dto.UpdatePatientsOutputWrapper;
import cg.cz.support.JSONHelper;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All fields are final and set once in the constructor. Per-call data such as the workplace id and
 * whatever the header builder reads arrives in the IntegrationValues argument of each method.
 */
public class MedevioCallerImpl implements IMeddiCaller
{
	// injected
	private final IHttpsCaller httpsCaller;

	//injected
	private final NowGenerator nowGenerator;

	/**
	 * Host for every request URL built here, and also the value handed to the API key resolver;
	 * after construction it is never null or blank.
	 */
	private final String medevioHostname;

	// local
	private final Logger logger = LoggerFactory.getLogger( MedevioCallerImpl.class );

	// local
	private final ExtraHeadersBuilder extraHeadersBuilder;

	/**
	 * The hostname may be null or blank, in which case the default host is used; a non-blank value
	 * is kept exactly as passed, without trimming.
	 */
	public MedevioCallerImpl( IHttpsCaller httpsCaller, NowGenerator nowGenerator, String hostname )
	{
		this.httpsCaller = httpsCaller;
		this.nowGenerator = nowGenerator;

		// default value is "api..."
		this.medevioHostname = ( ( null == hostname )|| ( "".equals( hostname.trim() ) ) ) ? "api.medevio.dev" : hostname;
		// The header builder is created once, with an API key resolver keyed by "medevio" and the
		// resolved hostname, and every method below reuses it for its request headers.
		this.extraHeadersBuilder = new ExtraHeadersBuilder( new ApiKeyResolverImpl( "medevio", medevioHostname ) );

		// Logs the effective host once per instance, which shows whether the default or a
		// configured host is in use.
		this.logger.info( String.format( "medevioHostname: %s", this.medevioHostname ) );
	}

	@Override
	public GetWorkplacesOutput workplaces( IntegrationValues integrationValues ) throws IOException
	{
		// Fixed request body: first page (offset 0) of at most 100 clinics, Czech locale; the
		// result never holds more than 100 entries.
		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"locale\":\"cs\"}" );

		// No placeholder map is passed because this path has no tokens to fill.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/search", null ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		GetWorkplacesOutput result = new GetWorkplacesOutputWrapper( response );
		return result;
	}

	@Override
	public GetUserOutput currentUser( IntegrationValues integrationValues ) throws IOException
	{
		// GET with no body; the locale travels in the query string that is part of the path
		// template.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/user/me?locale=cs", null ),
			"GET",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		GetUserOutput result = new GetUserOutputWrapper( response );
		return result;
	}

	@Override
	public GetCalendarsOutput calendars( IntegrationValues integrationValues ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// The calendar path has no "/external/v1" prefix, unlike the API paths, and only the
		// workplace token is filled.
		String apiurl = MeddiHelper.buildTargetUrl( this.medevioHostname, "/:workplaceId/klinika/kalendar/", params.entrySet() );
		// the calendar page lives on the "my." host instead of the "api." one
		String url = apiurl.replaceAll( "/api\\.", "/my\\." );

		// No HTTP request is made here; the adaptor only carries the built URL. If the configured
		// host does not produce a "/api." fragment in the URL, the replaceAll above leaves the URL
		// unchanged and it still points at the API host.
		GetCalendarsOutput result = new GetCalendarsOutputAdaptor( url );
		return result;
	}

	@Override
	public GetCasesOutput casesDoctor( IntegrationValues integrationValues, RelatedDoctorId doctorId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// Same fixed search body as cases, but without a patientId in the filter, so the search
		// covers the whole workplace rather than one patient.
		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );

		String url = "/external/v1/clinics/:workplaceId/patientRequests/search";

		// A null doctorId leaves only the workplace placeholder in the map; the request body is
		// the same either way.
		if ( null != doctorId )
		{
			params.put( ":doctorId", doctorId.getDoctorId() );
		}

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetCasesOutput result = new GetCasesOutputWrapper( response );
		return result;
	}

	@Override
	public GetCasesOutput cases( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );
		// The patient id is added inside the existing "filter" object, next to the empty filter
		// arrays; a null patientId is passed to JSONObject.put, which in org.json removes the key
		// instead of adding it.
		input.getJSONObject( "filter" ).put( "patientId", patientId );

		String url = "/external/v1/clinics/:workplaceId/patientRequests/search";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetCasesOutput result = new GetCasesOutputWrapper( response );
		return result;
	}

	@Override
	public InviteUserOutputWrapper inviteUser( IntegrationValues integrationValues, InviteUserInputBuilder input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// This path belongs to the "/workplaces/..." family rather than
		// "/external/v1/clinics/...", and the body is whatever the invite builder's toString
		// produces.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/members/invitation", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		InviteUserOutputWrapper result = new InviteUserOutputWrapper( response );
		return result;
	}

	@Override
	public ImportPatientOutput importPatient( IntegrationValues integrationValues, ImportPatientInput input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// using raw json instead
		JSONObject json = input.build();
		// Sets clinicSlug to the workplace id, replacing any clinicSlug the input already built,
		// so the body always names the same clinic as the URL path.
		json.put( "clinicSlug", integrationValues.getWorkplaceId() );

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/import", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			json.toString() );

		ImportPatientOutput result = new ImportPatientOutputWrapper( response );
		return result;
	}

	@Override
	public GetPatientOutput patient( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );

		// The patient id fills the :patientId token and the locale is fixed in the query string.
		String url = "/external/v1/clinics/:workplaceId/patients/:patientId?locale=cs";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"GET",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );
		GetPatientOutput result = new GetPatientOutputWrapper( response );
		return result;
	}

	@Override
	public DeletePatientOutputWrapper deletePatient( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );

		// DELETE with no body; the wrapper receives whatever status and payload the server
		// returns, including failures.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/:patientId", params.entrySet() ),
			"DELETE",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		DeletePatientOutputWrapper result = new DeletePatientOutputWrapper( response );
		return result;
	}

	@Override
	public UndeletePatientOutputWrapper undeletePatient( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );

		// Restoring a deleted patient is a POST with no body on the "/workplaces" path family, not
		// on the path deletePatient uses.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/restore/:patientId", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		UndeletePatientOutputWrapper result = new UndeletePatientOutputWrapper( response );
		return result;
	}

	@Override
	public JsonApiCallResultWrapper finishCase( IntegrationValues integrationValues, String caseId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":caseId", caseId );

		// Resolving a case is a PUT to its resolve sub-resource with no body.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patientRequests/:caseId/resolve", params.entrySet() ),
			"PUT",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		JsonApiCallResultWrapper result = new JsonApiCallResultWrapper( response );
		return result;
	}

	@Override
	public JsonApiCallResultWrapper detailCase( IntegrationValues integrationValues, String caseId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":caseId", caseId );

		// The query flag asks the server to include the case summary in the same response, so no
		// second call is needed for it.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patientRequests/:caseId?includeSummary=true", params.entrySet() ),
			"GET",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		JsonApiCallResultWrapper result = new JsonApiCallResultWrapper( response );
		return result;
	}

	@Override
	public JsonApiCallResultWrapper deleteErecept( IntegrationValues integrationValues, String patientId, String prescriptionId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		// The patient id is stored under the :userId token, which is the name this path template
		// uses for the patient segment.
		params.put( ":userId", patientId );
		params.put( ":prescriptionId", prescriptionId );

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/:userId/prescription/:prescriptionId", params.entrySet() ),
			"DELETE",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		JsonApiCallResultWrapper result = new JsonApiCallResultWrapper( response );
		return result;
	}

	@Override
	public UpdatePatientOutputWrapper updatePatient( IntegrationValues integrationValues, String patientId, PatientUpdate input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );

		// PATCH to the same patient path that patient and deletePatient use, with the body taken
		// from the PatientUpdate's toString.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/:patientId", params.entrySet() ),
			"PATCH",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		UpdatePatientOutputWrapper result = new UpdatePatientOutputWrapper( response );
		return result;
	}

	@Override
	public GetEventsOutput patientEvents( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		// special 'date' functionality
		JSONHelper.localDateTimeToUtc( this.nowGenerator.now().toLocalDate().atStartOfDay() );

		// Events are derived from the patient's case search, so they share its 100-entry limit and
		// its filter.
		GetCasesOutput casesOutput = this.cases( integrationValues, patientId );

		GetEventsOutput result = null;
		// If the case result is some other GetCasesOutput type, no adaptor is built and this
		// method returns null, so callers must handle a null result.
		if ( casesOutput instanceof GetCasesOutputWrapper )
		{
			GetCasesOutputWrapper medevioCasesOutput = (GetCasesOutputWrapper) casesOutput;
			result = new GetEventsOutputAdaptor( medevioCasesOutput );
		}

		return result;
	}

	@Override
	public GetEventsOutput eventsDoctor( IntegrationValues integrationValues, RelatedDoctorId doctorId ) throws IOException
	{
		// special 'date' functionality
		JSONHelper.localDateTimeToUtc( this.nowGenerator.now().toLocalDate().atStartOfDay() );

		// Same conversion as patientEvents, but on the workplace-wide case search that casesDoctor
		// performs.
		GetCasesOutput casesOutput = this.casesDoctor( integrationValues, doctorId );

		GetEventsOutput result = null;
		if ( casesOutput instanceof GetCasesOutputWrapper )
		{
			GetCasesOutputWrapper medevioCasesOutput = (GetCasesOutputWrapper) casesOutput;
			result = new GetEventsOutputAdaptor( medevioCasesOutput );
		}

		return result;
	}

	// returning "fake" results..
	@Override
	public GetDocumentsOutputWrapper documents( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		// No request is sent and the arguments are ignored; the wrapper sees status 200, payload
		// "{}" and no IOException, so it reads as a successful empty answer.
		String dummyResult = new JSONObject().toString();
		ResponseWithStatus response = new ResponseWithStatus( 200, dummyResult, null );

		GetDocumentsOutputWrapper result = new GetDocumentsOutputWrapper( response );
		return result;
	}

	// returning "fake" results..
	@Override
	public GetPrescriptionsOutputWrapper prescriptions( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		// Same empty 200 answer as documents, with no request sent.
		String dummyResult = new JSONObject().toString();
		ResponseWithStatus response = new ResponseWithStatus( 200, dummyResult, null );

		GetPrescriptionsOutputWrapper result = new GetPrescriptionsOutputWrapper( response );
		return result;
	}

	// returning "fake" results..
	@Override
	public GetQuestionnairesOutputWrapper questionnaires( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		// Same empty 200 answer as documents, with no request sent; the patient id is not used.
		String dummyResult = new JSONObject().toString();
		ResponseWithStatus response = new ResponseWithStatus( 200, dummyResult, null );

		GetQuestionnairesOutputWrapper result = new GetQuestionnairesOutputWrapper( response );
		return result;
	}

	// returning "fake" results..
	@Override
	public GetDocumentationsOutputWrapper documentations( IntegrationValues integrationValues, String patientId, boolean originals ) throws IOException
	{
		// Same empty 200 answer; the originals flag has no effect on the result.
		String dummyResult = new JSONObject().toString();
		ResponseWithStatus response = new ResponseWithStatus( 200, dummyResult, null );

		GetDocumentationsOutputWrapper result = new GetDocumentationsOutputWrapper( response );
		return result;
	}

	@Override
	public GetDocumentationFilesOutputWrapper documentationFiles( IntegrationValues integrationValues, String patientId, String folderId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );
		params.put( ":folderId", folderId );

		// One GET that asks for up to 1000 files of the folder through the query string; there is
		// no paging beyond that single request.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/:patientId/documentation/:folderId/files?limit=1000", params.entrySet() ),
			"GET",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		GetDocumentationFilesOutputWrapper result = new GetDocumentationFilesOutputWrapper( response );
		return result;
	}

	@Override
	public GetMembersOutput members( IntegrationValues integrationValues ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		String url = "/external/v1/clinics/:workplaceId/users/search";

		// Fixed body: first 100 users of the clinic with Czech locale, the same shape as the
		// workplaces search.
		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"locale\":\"cs\"}" );

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		GetMembersOutput result = new GetMembersOutputWrapper( response );
		return result;
	}

	@Override
	public InvitePatientOutputWrapper invitePatient( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":patientId", patientId );

		JSONObject input = new JSONObject();
		// The body only names the delivery channel, always EMAIL; no other invitation fields are
		// sent.
		input.put( "channel", "EMAIL" );

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/:patientId/invitation", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		InvitePatientOutputWrapper result = new InvitePatientOutputWrapper( response );
		return result;
	}

	@Override
	public ImportPatientsOutput importPatients( IntegrationValues integrationValues, PatientsInputBuilder input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// Starts a bulk import; the wrapper holds the server's answer, from which a job id can be
		// taken for importPatientsResult.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/import-bulk", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		ImportPatientsOutputWrapper result = new ImportPatientsOutputWrapper( response );

		return result;
	}

	@Override
	public ImportPatientsResultOutput importPatientsResult( IntegrationValues integrationValues, String jobId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":jobId", jobId );

		// First call asks only for the job's status, not its result data.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/import-bulk/:jobId/status", params.entrySet() ),
			"GET",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			null );

		// map the job status to an HTTP-like status code

		int statusCode = 500;
		// Any transport error or non-200 answer from the status call leaves statusCode at 500 and
		// skips parsing.
		if ( ( null == response.getIoException() ) && ( 200 == response.getStatusCode() ) )
		{
			String payload = response.getPayload();
			// Empty or literal "null" payloads are treated like a missing status and also leave
			// 500; a payload that is not a JSON object makes the org.json constructor throw a
			// JSONException.
			if ( ( null != payload ) && ( !payload.equals( "" ) ) && ( !payload.equals( "null" ) ) )
			{
				JSONObject jsonObject = new JSONObject( payload );
				if ( null != jsonObject )
				{
					JSONObject dataObject = jsonObject.optJSONObject( "data" );
	
					// optString yields "" when the "status" key is absent, and a missing "data"
					// object also gives "", so both fall to the default case.
					String status = ( null != dataObject ) ? dataObject.optString( "status" ) : "";
					// Example: data.status "IN_PROGRESS" gives 202 and no second call; "FINISHED"
					// gives 200 and triggers the detail fetch below.
					switch ( status )
					{
						case "FINISHED":
							statusCode = 200;
							break;

						case "CREATED" :
						case "IN_PROGRESS":
							statusCode = 202;
							break;

						// Any other status string keeps the 500 set before the checks.
						default: ;
					}
				}
			}
		}

		// once finished, fetch the job detail
		if ( 200 == statusCode )
		{
			// Only a finished job is fetched in detail, and this response replaces the status
			// response, so the payload passed on is the job detail.
			response = httpsCaller.invoke(
				MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/import-bulk/:jobId", params.entrySet() ),
				"GET",
				extraHeadersBuilder.buildExtraHeaders( integrationValues ),
				null );
		}

		// override status code
		ResponseWithStatus realResponse = new ResponseWithStatus( statusCode, response.getPayload(), response.getIoException() );

		// The wrapper gets the status code computed from the job state, not the HTTP code of the
		// last call, together with the last call's payload and IOException.
		ImportPatientsResultOutput result = new ImportPatientsResultOutputWrapper( realResponse );
		// Logs the wrapper's text form after every poll, whatever the outcome.
		this.logger.info( result.toString() );
		return result;
	}

	@Override
	public CreateFileOutputWrapper createFile( IntegrationValues integrationValues, String patientId, String folderId, String fileName ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":userId", patientId );
		params.put( ":folderId", folderId );

		JSONObject input = new JSONObject();
		// Body carries only the file name; the query flag "original=true" is part of the path
		// template.
		input.put( "name", fileName );

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/:userId/documentation/:folderId/files?original=true", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		CreateFileOutputWrapper result = new CreateFileOutputWrapper( response );

		return result;
	}

	@Override
	public UploadFileOutputWrapper uploadFile( IntegrationValues integrationValues, String patientId, String folderId, String fileId, String uploadFileContent ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":userId", patientId );
		params.put( ":folderId", folderId );
		params.put( ":fileId", fileId );

		// Content arrives Base64-encoded and is decoded before sending; invalid Base64 throws
		// IllegalArgumentException before any request is made.
		byte[] decoded = Base64.getDecoder().decode( uploadFileContent );

		// Uses the upload variant of the caller to send raw bytes instead of a string body, to the
		// same folder path as createFile with the :fileId segment added.
		ResponseWithStatus response = httpsCaller.uploadFile(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/:userId/documentation/:folderId/files/:fileId?original=true", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			decoded );

		UploadFileOutputWrapper result = new UploadFileOutputWrapper( response );

		return result;
	}

	// returning "fake" results..
	@Override
	public CreateFolderOutputWrapper createFolder( IntegrationValues integrationValues, String patientId, String uploadFolderName, String uploadFolderType ) throws IOException
	{
		// No folder is created on the server; the wrapper sees status 200 with an empty JSON
		// object and no IOException.
		String dummyResult = new JSONObject().toString();
		ResponseWithStatus response = new ResponseWithStatus( 200, dummyResult, null );

		CreateFolderOutputWrapper result = new CreateFolderOutputWrapper( response );
		return result;
	}

	@Override
	public UpdatePatientsOutput updatePatients( IntegrationValues integrationValues, PatientsUpdateBuilder input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// Posts to the same import-bulk endpoint that importPatients uses, with the update
		// builder's toString as body; only the wrapper type of the result differs.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/external/v1/clinics/:workplaceId/patients/import-bulk", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		UpdatePatientsOutput result = new UpdatePatientsOutputWrapper( response );

		return result;
	}

	@Override
	public CreatePrescriptionOutputWrapper createPrescription( IntegrationValues integrationValues, String patientId, JSONObject input ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );
		params.put( ":userId", patientId );

		// The given JSONObject is sent as the body without changes, and the patient id fills the
		// :userId token.
		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, "/workplaces/:workplaceId/patient/:userId/prescription/sukl", params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );

		CreatePrescriptionOutputWrapper result = new CreatePrescriptionOutputWrapper( response );
		return result;
	}

	@Override
	public GetTreatmentPlansOutput treatmentPlans( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );
		// Same body shape as the case search, with the patient id added to the filter for
		// treatment plans.
		input.getJSONObject( "filter" ).put( "patientId", patientId );

		String url = "/external/v1/clinics/:workplaceId/treatmentPlans/search";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetTreatmentPlansOutput result = new GetTreatmentPlansOutputWrapper( response );
		return result;
	}

	@Override
	public GetOutboundReferencesOutput outboundReferences( IntegrationValues integrationValues, String patientId ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );
		// Patient-filtered body, as in treatmentPlans, sent to the outbound references search
		// instead.
		input.getJSONObject( "filter" ).put( "patientId", patientId );

		String url = "/external/v1/clinics/:workplaceId/outboundReferences/search";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetOutboundReferencesOutput result = new GetOutboundReferencesOutputWrapper( response );
		return result;
	}

	@Override
	public GetTreatmentPlansOutput treatmentPlansDoctor( IntegrationValues integrationValues ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// No patient filter is added, so this returns the first 100 treatment plans of the whole
		// workplace.
		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );

		String url = "/external/v1/clinics/:workplaceId/treatmentPlans/search";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetTreatmentPlansOutput result = new GetTreatmentPlansOutputWrapper( response );
		return result;
	}

	@Override
	public GetOutboundReferencesOutput outboundReferencesDoctor( IntegrationValues integrationValues ) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( ":workplaceId", integrationValues.getWorkplaceId() );

		// Workplace-wide variant of outboundReferences: same body without a patientId in the
		// filter, first 100 entries only.
		JSONObject input = new JSONObject( "{\"pagination\":{\"limit\":100,\"offset\":0},\"filter\":{\"userECRFIds\":[],\"userECRFUrls\":[],\"ecrfSids\":[],\"queueIds\":[],\"tags\":[]},\"locale\":\"cs\"}" );

		String url = "/external/v1/clinics/:workplaceId/outboundReferences/search";

		ResponseWithStatus response = httpsCaller.invoke(
			MeddiHelper.buildTargetUrl( this.medevioHostname, url, params.entrySet() ),
			"POST",
			extraHeadersBuilder.buildExtraHeaders( integrationValues ),
			input.toString() );
		GetOutboundReferencesOutput result = new GetOutboundReferencesOutputWrapper( response );
		return result;
	}
}
