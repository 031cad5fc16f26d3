package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <CODE>BaseEParser</CODE> is the default implementation of the <CODE>EParser</CODE> interface. It interacts with
 * <CODE>EComponent</CODE> Objects.
 * 
 * <P>
 * 
 * <DT>see also:
 * 
 * <DD><A HREF="EComponent.html"><CODE>com.esri.mo.client.av.EComponent</CODE></A>
 * 
 * <P>
 * 
 */
public class BaseEParser implements EParser {

	private Hashtable componentsByName = new Hashtable(20);

	private boolean debug;

	private String errorMessage;

	private static final int STATE_OBJECT_NAME = 1;

	private static final int STATE_METHOD_NAME = 2;

	private static final int STATE_PARAMS = 3;

	private static final int STATE_DONE = 4;

	/**
	 * <CODE>process</CODE> method reads the InputStream to be parsed and invokes the specified methods from the
	 * objects.
	 * 
	 * @param is Input Stream
	 * 
	 * @throws Exception if stream is compromised
	 */
	public synchronized void process(InputStream is) throws Exception {
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		StreamTokenizer st = new StreamTokenizer(br);
		st.eolIsSignificant(true);
		st.wordChars('!', '~');
		st.quoteChar('"');

		int res;
		do {
			res = parseCommand(st);
		} while (-1 != res);
	}

	private int parseCommand(StreamTokenizer st) throws Exception {
		String objectName = null;
		String method = null;
		String escapedMethod;

		Vector params = new Vector();

		try {
			st.nextToken();
		} catch (IOException ioe) {
			return -1;
		}

		int state = STATE_OBJECT_NAME;
		do {
			switch(st.ttype) {
			case StreamTokenizer.TT_NUMBER:
				if (debug) {
					System.out.print(" " + st.nval);
				}
				switch(state) {
				case STATE_OBJECT_NAME:
					throw new IOException(reportSyntaxError(Resource.formatMessage0("Number") + " (" + st.nval + ")", Resource
							.formatMessage0("ObjectName")));

				case STATE_METHOD_NAME:
					method = String.valueOf(st.nval);
					if (BaseComponent.sharedFlag != 0) {
						params.addElement(String.valueOf(st.nval));
					}
					break;
				case STATE_PARAMS:
					params.addElement(String.valueOf(st.nval));
					break;
				}
				break;
			default:
				// words, quoted strings and any other token
				escapedMethod = unescapeUnicode(st.sval);

				if (debug) {
					System.out.print(" " + escapedMethod);
				}
				switch(state) {
				case STATE_OBJECT_NAME:
					objectName = escapedMethod;
					state = STATE_METHOD_NAME;
					break;
				case STATE_METHOD_NAME:
					method = escapedMethod;
					state = STATE_PARAMS;
					if (BaseComponent.sharedFlag != 0) {
						params.addElement(escapedMethod);
					}
					break;
				default:
					// this is parameter string
					params.addElement(escapedMethod);
				}
				break;
			case StreamTokenizer.TT_EOL:
				if (debug)
					System.out.print("\n");
				switch(state) {
				case STATE_OBJECT_NAME:
					throw new IOException(reportSyntaxError("EOL", Resource.formatMessage0("Method").length() >= 0 ? Resource.formatMessage0("ObjectName") : null));
				case STATE_METHOD_NAME:
					throw new IOException(reportSyntaxError("EOL", Resource.formatMessage0("Method")));
				case STATE_PARAMS:
					// reached the EOL
					// lets try to process this, leaving the next token unread
					state = STATE_DONE;
					continue;
				}
				break;
			case StreamTokenizer.TT_EOF:
				switch(state) {
				case STATE_OBJECT_NAME:
					return -1;
				case STATE_METHOD_NAME:
					throw new IOException(reportSyntaxError("EOF", Resource.formatMessage0("Method")));
				case STATE_PARAMS:
					// reached the EOF
					// lets try to process this
					state = STATE_DONE;
					continue;
				}
				break;
			}
			st.nextToken();
		} while (state < STATE_DONE);

		ComponentEntry ce = (ComponentEntry) componentsByName.get(objectName
				.toUpperCase());
		if (ce == null) {
			// we couldnt find the object specified
			// display an error message
			// and do nothing else
			if ((objectName.charAt(0) == '<') || (objectName.startsWith("HTTP/")))
				throw new EParserHtmlException();

			logDebug(Resource.formatMessage1("ThereIsNoObjectNamed", objectName));
			if (BaseComponent.sharedFlag == 0)
				return 10;
		}

		MethodSpec spec = (MethodSpec) ce.methods.get(method.toUpperCase());

		if (spec == null) {
			// this object does not define the method user tried to
			// invoke
			logDebug(Resource.formatMessage2("ThereIsNoMethodNamed", method, objectName));
			if (BaseComponent.sharedFlag == 0)
				return 10;
		}

		ce.component.ParserCallback(spec.index, convertArguments(
				ce.component,
				spec,
				params));
		return 10;
	}

	/*
	 * unescapeUnicode
	 * 
	 * unescape sequences of the form "\u0000"
	 */
	private String unescapeUnicode(String str) {
		StringBuffer sb = new StringBuffer();
		int index = 0;
		int lastIndex = 0;
		while ((index = str.indexOf("\\u", index)) >= 0) {
			sb.append(str.substring(lastIndex, index));
			lastIndex = index;
			if (index + 6 <= str.length() || BaseComponent.sharedFlag != 0) {
				try {
					int code = Integer.parseInt(str.substring(index + 2, index + 6), 16);
					sb.append((char) code);
					index += 6;
					lastIndex = index;
				} catch (Exception e) {
					index += 2;
					lastIndex = index;
				}
			} else {
				break;
			}
		}

		if (0 == lastIndex) {
			// no replacement took place
			// just return the original string
			return str;

		} else {
			sb.append(str.substring(lastIndex, str.length()));
			return sb.toString();
		}
	}

	/**
	 * Log a debug message.
	 */
	private void logDebug(String message) throws Exception {
		if (getDebug())
			System.out.println(Resource.formatMessage1("MapCafeParser", message));
	}

	/**
	 * <CODE>setDebug</CODE> sets the mode of debugging to on or off.
	 * 
	 * @param arg debug mode
	 */
	public void setDebug(boolean arg) {
		debug = arg;
	}

	/**
	 * <CODE>getDebug</CODE> gets the mode of debug.
	 * 
	 * @return <CODE>boolean</CODE> debug displays.
	 */
	public boolean getDebug() {
		return debug;
	}

	private Vector convertArguments(EComponent component, MethodSpec spec, Vector rawArgs) throws Exception {

		int argCount = rawArgs.size();

		if (argCount < spec.minParams || argCount > spec.paramCount)
			throw new Exception(spec.argumentError(component.getName()));

		if (spec.paramCount == 0) {
			return null;
		} else {
			Vector transformedArgs = new Vector(argCount);

			int i = 0;

			for (i = 0; i < argCount; i++) {
				String origStr = (String) rawArgs.elementAt(i);
				try {
					switch(spec.paramTypes[i]) {
					case EParser.PARAM_STRING:
						transformedArgs.addElement(origStr);

						break;
					case EParser.PARAM_INT:
						transformedArgs.addElement(new Integer((int) Math.round(new Double(origStr).doubleValue())));
						break;
					case EParser.PARAM_FLOAT:
						transformedArgs.addElement(new Double(origStr));
						break;
					case EParser.PARAM_BOOLEAN:
						transformedArgs.addElement(new Boolean(origStr));
						break;
					}
				} catch (Exception ex) {
					// exceptions during conversion are
					// reported as Invalid Argument
					throw new Exception(spec.argumentError(component.getName(), ex, i, origStr));
				}
			}
			return transformedArgs;
		}
	}

	private final String reportSyntaxError(String got, String expected) {
		System.out.println(Resource.formatMessage2(
				"MapCafeParserDetectedTheFollowingSyntaxError",
				got,
				expected));
		return errorMessage;
	}

	public void setErrorMessage(String msg) {
		errorMessage = msg;
	}

	/**
	 * <CODE>setParseErrorMessage</CODE> sets the error message when the parser fails to parse command string.
	 * 
	 * 
	 * @param msg error message
	 */
	public void setParseErrorMessage(String msg) {
		setErrorMessage(msg);
	}

	/**
	 * <CODE>publish</CODE> method adds a component to the parser.
	 * 
	 * @param component is added to the parser
	 * 
	 * @throws an <CODE>Exception</CODE> if name is null string.
	 */
	public void publish(EComponent component) throws Exception {
		Hashtable methods = component.getMethods(this);
		String prefix = Resource.formatMessage0("AddObjectMessage");
		if (component.getName() == null || methods == null)
			throw new Exception(Resource
					.formatMessage1("InvalidNameOrHashTable", prefix));

		ComponentEntry dup = findEntry(component.getName());

		if (dup != null)
			throw new Exception(Resource.formatMessage1(
					"NameAlreadyExistsMessage",
					prefix + component.getName()));

		componentsByName.put(component.getName().toUpperCase(), new ComponentEntry(component, methods));
	}

	/**
	 * <CODE>kill(String name)</CODE> method removes a component using the logical name from the parser.
	 * 
	 * @param name <CODE>String</CODE> logical name of the Component to be removed from the parser.
	 * 
	 * @throws Exception
	 */
	public void kill(String name) throws Exception {
		if (findEntry(name) != null)
			componentsByName.remove(name.toUpperCase());
	}

	/**
	 * <CODE>kill()</CODE> method removes all the components from the parser.
	 */
	public void kill() {
		componentsByName.clear();
	}

	public EComponent find(String name) {
		ComponentEntry dup = findEntry(name);
		if (dup == null)
			return null;
		else
			return dup.component;
	}

	private ComponentEntry findEntry(String name) {
		return (ComponentEntry) componentsByName.get(name.toUpperCase());
	}

	public boolean findRequest(Hashtable methods, String name) {
		return methods.get(name.toUpperCase()) != null;
	}

	/**
	 * <CODE>addRequest</CODE> method adds the presence of a request into an <CODE>EComponent</CODE> Hashtable.
	 * 
	 * @throws Exception
	 */
	public void addRequest(Hashtable methods, int index, String name, int minParams, int[] paramTypes) throws Exception {
		String methodName = Resource.formatMessage1("AddRequest", name);

		if (debug && findRequest(methods, name))
			System.out.println(Resource.formatMessage1("WarningMethodIsOverridden", methodName));

		MethodSpec spec = new MethodSpec();
		spec.index = index;
		spec.name = name;

		if (paramTypes == null) {
			spec.paramCount = 0;
			spec.minParams = 0;
			if (BaseComponent.sharedFlag == 0) {
				spec.paramTypes = paramTypes;
				methods.put(name.toUpperCase(), spec);
				return;
			}
		}

		spec.paramCount = paramTypes.length;
		spec.minParams = minParams;
		if ((spec.paramCount <= 0) || (spec.minParams > spec.paramCount)
				|| (paramTypes.length != spec.paramCount)) {
			throw new Exception(Resource.formatMessage1(
					"InconsistentInvalidParameterCount",
					methodName));
		}

		int j = 0;
		do
			switch(paramTypes[j]) {
			case EParser.PARAM_INT:
			case EParser.PARAM_FLOAT:
			case EParser.PARAM_BOOLEAN:
			case EParser.PARAM_STRING:
				if (BaseComponent.sharedFlag == 0)
					j++;
				continue;
			default:
				throw new Exception(Resource.formatMessage2(
						"InvalidParamSpec",
						methodName,
						j + " "));
			}
		while (j < spec.paramCount);
		spec.paramTypes = paramTypes;
		methods.put(name.toUpperCase(), spec);
	}

}
