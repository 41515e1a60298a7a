# stand-in for the app's own backend servers (api.streams.example / app.stream-host.example), which can't be reached here
import base64, io, json, os, ssl, struct, sys, wave, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

D = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'backend-data.json')))
TV, RA = 'https://api.streams.example:448', 'https://app.stream-host.example:448'

def png():
    raw = b''.join(b'\0' + b'\x30\x60\xc0' * 64 for _ in range(64))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
            + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))

def wav():
    b = io.BytesIO()
    with wave.open(b, 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(8000); w.writeframes(b'\0' * 32000)
    return b.getvalue()

PNG, WAV = png(), wav()

class H(BaseHTTPRequestHandler):
    def send(self, code, body=b'', ctype='application/json', extra=()):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        for k, v in extra: self.send_header(k, v)
        self.end_headers()
        if self.command != 'HEAD': self.wfile.write(body)

    def js(self, o): self.send(200, json.dumps(o).encode())

    def authed(self, cred):
        h = (self.headers.get('Authorization') or '').strip()
        try: return h[:6].lower() == 'basic ' and base64.b64decode(h[6:].strip()).decode() == ':'.join(cred)
        except Exception: return False

    def lookup(self, query, items, k, base, cred):
        if not self.authed(cred):
            return self.send(401, b'{"error":"unauthorized"}', extra=[('WWW-Authenticate', 'Basic realm="stub"')])
        key = unquote(query.partition('key=')[2].split('&')[0]).strip().strip('"')
        self.js({'rows': [{'key': key, 'value': base + i['stream']} for i in items if i[k] == key]})

    def do_GET(self):
        path, _, q = self.path.partition('?')
        if path == '/image': self.js({c['name']: f"{TV}/picture/{c['name']}.png" for c in D['channels']})
        elif path == '/radio': self.js({r['id']: f"{RA}/picture/{r['id']}.png" for r in D['radios']})
        elif path == '/channels': self.lookup(q, D['channels'], 'name', TV, D['channelAuth'])
        elif path == '/radios': self.lookup(q, D['radios'], 'id', RA, D['radioAuth'])
        elif path.startswith('/picture/') and path.endswith('.png'): self.send(200, PNG, 'image/png')
        elif path.startswith('/stream/') and path.endswith('.wav'): self.wav()
        else: self.send(404, b'{"error":"not found"}')

    do_HEAD = do_GET

    def wav(self):
        r = self.headers.get('Range', '')
        if r.startswith('bytes=') and '-' in r and ',' not in r:
            a, b = r[6:].split('-')
            try:
                s = int(a) if a else len(WAV) - int(b)
                e = min(int(b) if a and b else len(WAV) - 1, len(WAV) - 1)
            except ValueError: s, e = 0, -1
            if 0 <= s <= e:
                return self.send(206, WAV[s:e + 1], 'audio/wav', [('Accept-Ranges', 'bytes'),
                                 ('Content-Range', f'bytes {s}-{e}/{len(WAV)}')])
        self.send(200, WAV, 'audio/wav', [('Accept-Ranges', 'bytes')])

    def log_message(self, fmt, *a): pass

if __name__ == '__main__':
    cert, key = sys.argv[1:3]
    srv = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[3]) if len(sys.argv) > 3 else 448), H)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER); ctx.load_cert_chain(cert, key)
    srv.socket = ctx.wrap_socket(srv.socket, server_side=True)
    srv.serve_forever()
