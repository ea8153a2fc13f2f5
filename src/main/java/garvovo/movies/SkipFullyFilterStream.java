package garvovo.movies;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

//Wraps an InputStream so that skip() keeps going until the requested count or the end of the stream. 
final class SkipFullyFilterStream extends FilterInputStream {
  public SkipFullyFilterStream(InputStream instream) {
    super(instream);
  }

  @Override
  public final long skip(long n) throws IOException {
	long skip = 0;
    while (skip < n) {
      long tempSkip = in.skip(n - skip);
      // Zero may mean a stall rather than the end, so one byte is read to tell them apart.
      if (tempSkip == 0) {
        if (read() < 0) {
          return skip;
        } else {
          skip++;
        }
      } else {
        skip += tempSkip;
      }
    }
    return skip;
  }
}
