/*
 * Static wrappers that each create a fresh TestGetOkHTTTP and call one request method. They return
 * the body, or an empty string after printing the stack trace when the call throws.
 */
package ar.com.velnobex.tests;

import java.io.IOException;

public class TestOkHTTP {


	public  static String getURL (String url) {



		TestGetOkHTTTP example = new TestGetOkHTTTP();



		String response = "";

		try
		{
			response = example.run(url);
		} catch (IOException e)
		{
			e.printStackTrace();
		}


		return response;

	}

	public  static String getPOST () {



		TestGetOkHTTTP example = new TestGetOkHTTTP();

		String response = "";

		try
		{
			response = example.testPOST();
		} catch (Exception e)
		{
			e.printStackTrace();
		}



		return response;

	}

	public  static String getIMEI () {



		TestGetOkHTTTP example = new TestGetOkHTTTP();

		String response = "";

		try
		{
			response = example.testIMEI();
			// testIMEI already printed the body, so it appears twice in the output.
			System.out.println(response);
		} catch (Exception e)
		{
			e.printStackTrace();
		}



		return response;

	}
}
